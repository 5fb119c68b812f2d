/*
 * Models one vehicle make decoded by Moshi: each property is read from the JSON key in its Json
 * annotation and is null when that key is missing.
 */
package com.privilor.fleetmanger.models.main.vehicle.images

import com.squareup.moshi.Json

data class VehicleImage(
    @Json(name = "makeId") var makeId: Int? = null,
    @Json(name = "name") var name: String? = null,
    @Json(name = "code") var code: String? = null,
    @Json(name = "brandBase64String") var brandBase64String: String? = null
) {
    /**
     * Appends the base64 brand string whole, however long it is.
     */
    override fun toString(): String = StringBuilder().apply {
        append("VehicleImage")
        append("(")
        append("makeId=")
        append(makeId)
        append(", ")
        append("name=")
        append(name)
        append(", ")
        append("code=")
        append(code)
        append(", ")
        append("brandBase64String=")
        append(brandBase64String)
        append(")")
    }.toString()
}
