package com.privilor.fleetmanger.models.user.tenant

import b.f.a.k

/**
 * headerImages defaults to null when the key is absent, so callers must handle a missing list as
 * well as an empty one.
 */
data class HeaderImageResponse(
    @k(name = "result") val result: String,
    @k(name = "headerImages") val headerImages: List<HeaderImage>? = null
)
