/*
 * Holds one dated distance entry from JSON: a float amount, its text form and unit, all nullable.
 */
package com.privilor.fleetmanger.models.main.dashboard.chart

import com.squareup.moshi.Json

data class TotalDistance(
    @Json(name = "date")
    var date: String? = null,
    @Json(name = "distance")
    var distance: Float? = null,
    @Json(name = "text")
    var text: String? = null,
    @Json(name = "unit")
    var unit: String? = null
)
