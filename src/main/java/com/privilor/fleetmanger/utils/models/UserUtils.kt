/*
 * Caches the signed-in User in a file-level field, loaded once from the JSON under "KEY_USER" in
 * preferences. Login state, tenant IDs and the authorization header all come from it through
 * getUser, so deleteUser clears both the key and the field.
 */
package com.privilor.fleetmanger.utils.models

import android.content.Context
import android.content.SharedPreferences
import com.privilor.fleetmanger.helpers.getPreferences
import com.privilor.fleetmanger.helpers.saveUser
import com.privilor.fleetmanger.models.user.User
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

private var user: User? = null

    fun isLoggedIn(context: Context): Boolean {
        return getUser(context) != null
    }

    fun getTenantId(context: Context): String? {
        var tenantId: String? = ""
        if (isLoggedIn(context)) {
            tenantId = getUser(context)?.tenantId
        }
        return tenantId
    }

    fun getTenantIds(context: Context): String {
        var tenantIds = ""
        if (isLoggedIn(context)) {
            // Joins the tenant IDs with ", ": for IDs 5 and 7, contentToString gives "[5, 7]", and
            // stripping the brackets leaves "5, 7".
            tenantIds = getUser(context)?.tenantList?.let { list ->
                list.map { it.tenantId.toString()}.toTypedArray().contentToString().replace("[","").replace("]","")
            } ?: ""
        }
        return tenantIds
    }

    fun getOAuth(context: Context): String {
        var oAuth = ""
        if (isLoggedIn(context)) {
            oAuth = getUser(context)?.tokenType + " " + getUser(context)?.accessToken
        }
        return oAuth
    }

    fun getUser(context: Context): User? {
        if (user == null) {
            val sp: SharedPreferences = context.getPreferences()
            // With no stored JSON, Gson returns null, so the field stays null and preferences are
            // read again on the next call.
            user = Gson().fromJson(sp.getString("KEY_USER", null), object : TypeToken<User>() {}.type)
        }
        return user
    }

    fun setUser(userInfo: User?, context: Context) {
        user = userInfo
        saveUser(context, userInfo!!)
    }

    fun deleteUser(context: Context) {
        val sp: SharedPreferences = context.getPreferences()
        sp.edit().remove("KEY_USER").apply()
        user = null
    }
