package com.privilor.fleetmanger.models.user

/**
 * One tenant of the signed-in user, with the user's id in it; image is the tenant's header image
 * (Base64), filled in from api/TenantResources/HeaderImage.
 */
data class Tenant(
    var tenantId: String? = null,
    var userId: String? = null,
    var name: String? = null,
    var displayName: String = "",
    var image: String? = null
)
