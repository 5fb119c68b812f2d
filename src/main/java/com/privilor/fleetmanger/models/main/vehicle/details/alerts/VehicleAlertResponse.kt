package com.privilor.fleetmanger.models.main.vehicle.details.alerts

import com.squareup.moshi.Json

data class VehicleAlertResponse(
    @Json(name = "result") var result: String? = null,
    @Json(name = "data") var data: VehicleAlertData
)

/**
 * A vehicle's make, model and year with its top alert rules' counters and the rules to filter by.
 */
data class VehicleAlertData(
    @Json(name = "make") var make: String? = null,
    @Json(name = "model") var model: String? = null,
    @Json(name = "vehicleYear") var vehicleYear: Int? = null,
    @Json(name = "topAlertRules") var topAlertRules: List<AlertRule>? = null,
    @Json(name = "alertRules") var alertRules: List<AlertRule>? = null
)
