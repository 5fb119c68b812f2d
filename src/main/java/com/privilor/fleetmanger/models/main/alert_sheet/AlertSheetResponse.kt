/*
 * Top-level alert sheet reply: a result string plus the alert groups, each null when absent.
 */
package com.privilor.fleetmanger.models.main.alert_sheet

import com.squareup.moshi.Json

data class AlertSheetResponse(
        @Json(name = "result")
        var result: String? = null,
        @Json(name = "alertRules")
        var alertRules: List<AlertSheet>? = null
)
