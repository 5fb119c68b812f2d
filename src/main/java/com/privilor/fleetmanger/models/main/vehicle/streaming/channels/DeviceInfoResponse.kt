/*
 * Holds a device's type metadata, media server URL and result string, all nullable.
 */
package com.privilor.fleetmanger.models.main.vehicle.streaming.channels

data class DeviceInfoResponse(
        var deviceTypeMeta: DeviceTypeMeta?,
        var mediaServerUrl: String?,
        var result: String?,
)
