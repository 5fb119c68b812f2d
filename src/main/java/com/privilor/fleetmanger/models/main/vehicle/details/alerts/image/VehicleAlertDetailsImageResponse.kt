package com.privilor.fleetmanger.models.main.vehicle.details.alerts.image

/**
 * A model's picture (Base64), read by Gson through ServiceGenerator.
 */
data class VehicleAlertDetailsImageResponse(
    var result: String? = null,
    var models: VehicleModelImage? = null
)

data class VehicleModelImage(var imageBase64String: String? = null)
