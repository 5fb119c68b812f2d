package com.privilor.fleetmanger.models.main.alert_sheet

import b.f.a.k

/**
 * Response wrapper; alertRules supplies the expandable groups and may be null when absent from the
 * payload.
 */
data class AlertSheetResponse(
        @k(name = "result")
        var result: String? = null,
        @k(name = "alertRules")
        var alertRules: List<AlertSheet>? = null
)
