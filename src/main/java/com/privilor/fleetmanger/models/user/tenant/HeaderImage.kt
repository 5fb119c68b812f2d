/*
 * Moshi JSON model for one tenant's header image, keyed by tenant id.
 */
package com.privilor.fleetmanger.models.user.tenant

import com.squareup.moshi.Json

data class HeaderImage(
    @Json(name = "tenantId") val tenantId: String,
    @Json(name = "image") val image: String
)
