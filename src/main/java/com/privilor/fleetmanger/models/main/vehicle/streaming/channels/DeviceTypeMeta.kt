/*
 * Describes a device type: its identity, protocol, channel count, camera capabilities, server
 * address and the ChannelMeta list for its channels; every field is nullable.
 */
package com.privilor.fleetmanger.models.main.vehicle.streaming.channels

data class DeviceTypeMeta(
        var name: String?,
        var code: String?,
        var protocol: String?,
        var channelCount: Int?,
        var supportHighQuality: Boolean?,
        var hasIpCamera: Boolean?,
        var ipCameraApi: String?,
        var ipCameraChannelNo: Int?,
        var channelMetas: List<ChannelMeta>?,
        var serverIpAddress: String?
)
