/*
 * Summary from JSON: a distance with unit plus idling and alert counts, all nullable.
 */
package com.privilor.fleetmanger.models.main.dashboard.chart

import com.squareup.moshi.Json

data class Totals(
    @Json(name = "distance")
    val distance: Distance?,
    @Json(name = "idling")
    val idling: Int?,
    @Json(name = "alerts")
    val alerts: Int?
)
