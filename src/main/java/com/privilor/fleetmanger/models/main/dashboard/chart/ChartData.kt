/*
 * Maps a JSON object with from, to and timeZone strings, three dated series lists and a totals
 * summary, all nullable.
 */
package com.privilor.fleetmanger.models.main.dashboard.chart

import com.squareup.moshi.Json

data class ChartData(
    @Json(name = "from")
    var from: String? = null,
    @Json(name = "to")
    var to: String? = null,
    @Json(name = "timeZone")
    var timeZone: String? = null,
    @Json(name = "totalDistance")
    var totalDistance: List<TotalDistance>? = null,
    @Json(name = "activeAlerts")
    var activeAlerts: List<ActiveAlert>? = null,
    @Json(name = "idling")
    var idling: List<Idling>? = null,
    @Json(name = "totals")
    var totals: Totals?
)
