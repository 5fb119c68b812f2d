package com.privilor.fleetmanger.models.main.dashboard

import b.f.a.k

/**
 * Missing fields default to channel 0 and autoplay off, while result defaults to null.
 */
data class DashboardSettingsResponse(@k(name = "videoDefaultChannel")var videoDefaultChannel: Int? = 0,
                                     @k(name = "videoAutoPlay") var videoAutoPlay: Boolean? = false,
                                     @k(name = "result")
                            var result: String? = null)
