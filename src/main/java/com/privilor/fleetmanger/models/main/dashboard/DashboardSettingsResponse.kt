/*
 * Dashboard settings reply; the channel defaults to 0 and autoplay to false when the constructor
 * is called without them.
 */
package com.privilor.fleetmanger.models.main.dashboard

import com.squareup.moshi.Json

data class DashboardSettingsResponse(@Json(name = "videoDefaultChannel")var videoDefaultChannel: Int? = 0,
                                     @Json(name = "videoAutoPlay") var videoAutoPlay: Boolean? = false,
                                     @Json(name = "result")
                            var result: String? = null)
