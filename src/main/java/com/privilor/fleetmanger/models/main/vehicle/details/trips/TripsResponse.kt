/*
 * Moshi reads the JSON keys "result" and "data" into these fields, and a missing key leaves its
 * field null.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.trips

import com.squareup.moshi.Json

class TripsResponse(

    @Json(name = "result")
    var result: String? = null,
    @Json(name = "data")
    var data: TripsData? = null

)
