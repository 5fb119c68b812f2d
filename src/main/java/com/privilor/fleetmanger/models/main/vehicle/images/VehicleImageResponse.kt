/*
 * Wraps a make lookup reply: a result string, and one VehicleImage decoded from the "makes" key as
 * an object, not a list.
 */
package com.privilor.fleetmanger.models.main.vehicle.images

import com.squareup.moshi.Json

data class VehicleImageResponse(
    @Json(name = "result") var result: String? = null,
    @Json(name = "makes") var makes: VehicleImage? = null
) {
    /**
     * The nested make prints through its own toString.
     */
    override fun toString(): String = StringBuilder().apply {
        append("VehicleImageResponse")
        append("(")
        append("result=")
        append(result)
        append(", ")
        append("makes=")
        append(makes)
        append(")")
    }.toString()
}
