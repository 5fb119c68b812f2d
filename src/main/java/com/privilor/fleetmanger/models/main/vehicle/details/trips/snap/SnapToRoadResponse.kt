/*
 * Holds a list of SnappedPoint entries and an optional warningMessage, and each stays null when
 * its key is absent.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.trips.snap

import com.squareup.moshi.Json

data class SnapToRoadResponse(
    @Json(name = "snappedPoints")
    var snappedPoints: List<SnappedPoint>? = null,
    @Json(name = "warningMessage")
    var warningMessage: String? = null
)
