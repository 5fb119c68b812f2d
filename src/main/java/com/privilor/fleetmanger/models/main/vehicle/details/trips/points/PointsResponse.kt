/*
 * Wraps a result string and a list of Point coordinates, and either one stays null when its key is
 * absent.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.trips.points

import com.squareup.moshi.Json

data class PointsResponse(

    @Json(name = "points")
    var points: List<Point>? = null,
    @Json(name = "result")
    var result: String? = null

)
