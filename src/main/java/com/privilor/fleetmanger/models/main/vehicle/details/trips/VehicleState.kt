/*
 * Reads speed, a nested location and completionTime from JSON, and a missing key leaves its field
 * null.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.trips

import com.squareup.moshi.Json

data class VehicleState(

    @Json(name = "speed")
    var speed: Float? = null,
    @Json(name = "location")
    var location: Location? = null,
    @Json(name = "completionTime")
    var completionTime: Int? = null

)
