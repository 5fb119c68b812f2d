/*
 * Holds one date and count pair read from JSON, both nullable.
 */
package com.privilor.fleetmanger.models.main.dashboard.chart

import com.squareup.moshi.Json

data class ActiveAlert(
    @Json(name = "date")
    var date: String? = null,
    @Json(name = "count")
    var count: Int? = null
)
