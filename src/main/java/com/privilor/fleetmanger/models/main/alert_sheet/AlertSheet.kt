package com.privilor.fleetmanger.models.main.alert_sheet

import b.f.a.k
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

/**
 * Name and alerts are handed to ExpandableGroup once at construction, so reassigning these vars
 * later does not change the group's title or items.
 */
data class AlertSheet(
        @k(name = "name")
        var name: String? = null,
        @k(name = "count")
        var count: Int? = null,
        @k(name = "alerts")
        var alerts: List<AlertSheetDetails>? = null,
        @k(name = "image")
        var image: String? = null
) : ExpandableGroup<AlertSheetDetails>(name, alerts)
