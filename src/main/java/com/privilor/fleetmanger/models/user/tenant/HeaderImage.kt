package com.privilor.fleetmanger.models.user.tenant

import b.f.a.k

/**
 * Field names are bound to the JSON keys through the annotation, so renaming a property does not
 * change the wire format.
 */
data class HeaderImage(
    @k(name = "tenantId") val tenantId: String,
    @k(name = "image") val image: String
)
