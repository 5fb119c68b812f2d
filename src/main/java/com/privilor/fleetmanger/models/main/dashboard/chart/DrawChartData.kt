/*
 * Holds a nullable date string and count read from JSON.
 */
package com.privilor.fleetmanger.models.main.dashboard.chart

import com.squareup.moshi.Json

data class DrawChartData(
    @Json(name = "date")
    var date: String? = null,
    @Json(name = "count")
    var count: Int? = null
)
