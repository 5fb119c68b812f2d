/*
 * Holds latitude and longitude as nullable Doubles, so a payload that lacks either one still
 * parses and leaves it null.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.trips.snap

import com.squareup.moshi.Json

data class Location(
    @Json(name = "latitude")
    var latitude: Double? = null,

    @Json(name = "longitude")
    var longitude: Double? = null
)
