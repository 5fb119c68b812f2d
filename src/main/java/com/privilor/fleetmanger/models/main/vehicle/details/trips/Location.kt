/*
 * Holds a point with coordinates, address text and a timestamp string from JSON. Unlike
 * StartLocation and EndLocation, it is not Parcelable.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.trips

import com.squareup.moshi.Json

data class Location(
    @Json(name = "lat")
    var lat: Double? = null,

    @Json(name = "lng")
    var lng: Double? = null,

    @Json(name = "address")
    var address: String? = null,

    @Json(name = "timeStamp")
    var timeStamp: String? = null
)
