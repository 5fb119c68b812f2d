/*
 * Moshi maps the dashboard summary JSON onto these nullable string fields, so a key absent from
 * the JSON keeps its default null.
 */
package com.privilor.fleetmanger.models.main.dashboard.data

import com.squareup.moshi.Json

data class DashboardData(
    @Json(name="vehiclesOnTrips")
    var vehiclesOnTrips: String? = null,
    @Json(name="vehcileWithAlerts")
    var vehcileWithAlerts: String? = null,
    @Json(name="totalActiveAlerts")
    var totalActiveAlerts: String? = null,
    @Json(name="availableVehicles")
    var availableVehicles: String? = null,
    @Json(name="totalIdlingTime")
    var totalIdlingTime: String? = null
)
