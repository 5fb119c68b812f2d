/*
 * Pairs a non-null float value with its unit string from JSON.
 */
package com.privilor.fleetmanger.models.main.dashboard.chart

import com.squareup.moshi.Json

data class Distance(
    @Json(name = "value")
    val value: Float,
    @Json(name = "unit")
    val unit: String
)
