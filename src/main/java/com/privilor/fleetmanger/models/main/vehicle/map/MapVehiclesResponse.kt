/*
 * Carries a list of map vehicles decoded from JSON, with the "total" key mapped to totalItems. Any
 * field stays null if the reply omits it.
 */
package com.privilor.fleetmanger.models.main.vehicle.map

import com.squareup.moshi.Json

data class MapVehiclesResponse(
    @Json(name = "vehicles") var vehicles: List<Vehicle>? = null,
    @Json(name = "total") var totalItems: Int? = null,
    @Json(name = "result") var result: String? = null
) {
    /**
     * A null list prints as the word null, not as empty brackets.
     */
    override fun toString(): String = StringBuilder().apply {
        append("MapVehiclesResponse")
        append("(")
        append("vehicles=")
        append(vehicles)
        append(", ")
        append("totalItems=")
        append(totalItems)
        append(", ")
        append("result=")
        append(result)
        append(")")
    }.toString()
}
