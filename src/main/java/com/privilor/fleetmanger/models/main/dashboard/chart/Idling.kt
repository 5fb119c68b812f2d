/*
 * Holds one JSON date and count entry, both defaulting to null.
 */
package com.privilor.fleetmanger.models.main.dashboard.chart

import com.squareup.moshi.Json

data class Idling(
    @Json(name = "date")
    var date: String? = null,
    @Json(name = "count")
    var count: Int? = null
)
