/*
 * Moshi JSON model for the header-image reply: a result string plus an optional image list.
 */
package com.privilor.fleetmanger.models.user.tenant

import com.squareup.moshi.Json

data class HeaderImageResponse(
    @Json(name = "result") val result: String,
    @Json(name = "headerImages") val headerImages: List<HeaderImage>? = null
)
