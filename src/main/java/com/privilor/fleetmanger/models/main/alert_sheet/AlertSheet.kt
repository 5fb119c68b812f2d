/*
 * Moshi-mapped alert group that also serves as an expandable list group, handing its name up as
 * the title and its alerts as the child items.
 */
package com.privilor.fleetmanger.models.main.alert_sheet

import com.squareup.moshi.Json
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

data class AlertSheet(
        @Json(name = "name")
        var name: String? = null,
        @Json(name = "count")
        var count: Int? = null,
        @Json(name = "alerts")
        var alerts: List<AlertSheetDetails>? = null,
        @Json(name = "image")
        var image: String? = null
) : ExpandableGroup<AlertSheetDetails>(name, alerts)
