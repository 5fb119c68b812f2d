package com.privilor.fleetmanger.models.user

import com.privilor.fleetmanger.models.main.dashboard.DashboardSettingsResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.Json

/**
 * The signed-in user as the token endpoint answers it (read by Moshi) and as it is stored in the
 * preferences (written and read by Gson). The token answer carries the user's tenants as one JSON
 * text, "tenants", which fillTenantsArray turns into tenantList.
 */
data class User(
    @Json(name = "access_token") var accessToken: String? = null,
    @Json(name = "token_type") var tokenType: String? = null,
    @Json(name = "userName") var username: String? = null,
    @Json(name = "userId") var userId: String? = null,
    @Json(name = "tenantId") var tenantId: String? = null,
    @Json(name = "tenantName") var tenantName: String? = null,
    @Json(name = "tenantDisplayName") var tenantDisplayName: String? = null,
    @Json(name = "timeZoneId") var timeZoneId: String? = null,
    @Json(name = "tenants") var tenants: String? = null,
    var tenantList: MutableList<Tenant>? = null,
    var dashboardSettingsResponse: DashboardSettingsResponse? = null
) {
    fun fillTenantsArray() {
        tenantList = Gson().fromJson(tenants, object : TypeToken<MutableList<Tenant>>() {}.type)
    }
}
