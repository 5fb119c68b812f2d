/*
 * Envelope pairing a "result" string with the DashboardData parsed from "data".
 */
package com.privilor.fleetmanger.models.main.dashboard.data

import com.squareup.moshi.Json

data class DashboardDataResponse (
    @Json(name = "result")
    var result: String? = null,
    @Json(name = "data")
    var data: DashboardData? = null
)
