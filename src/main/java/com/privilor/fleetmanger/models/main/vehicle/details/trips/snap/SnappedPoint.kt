/*
 * Pairs a Location with an originalIndex and a placeId; every field is nullable and is null when
 * its key is missing.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.trips.snap

import com.squareup.moshi.Json

data class SnappedPoint(
    @Json(name = "location")
    var location: Location? = null,
    @Json(name = "originalIndex")
    var originalIndex: Int? = null,
    @Json(name = "placeId")
    var placeId: String? = null

)
