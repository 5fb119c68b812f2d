/*
 * Holds a lat/lng pair; neither field is nullable or has a default, so the JSON must supply both
 * keys.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.trips.points

import com.squareup.moshi.Json

data class Point(

    @Json(name = "lat")
    var lat: Double,
    @Json(name = "lng")
    var lng: Double

)
