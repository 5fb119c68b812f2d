/*
 * Feeds the expandable list library with alert rule groups. It inflates a group holder for each
 * rule row and a child holder for each vehicle row. The library turns each flat list position into
 * a group, or a group and child index, before it calls the bind methods. Each holder fills its own
 * views from the group or child it is given.
 */
package com.privilor.fleetmanger.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.models.main.alert_sheet.AlertSheet
import com.privilor.fleetmanger.viewholders.alert_sheet.AlertSheetDetailsVH
import com.privilor.fleetmanger.viewholders.alert_sheet.AlertSheetVH
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

/**
 * Expandable alert list: one row per alert rule (name, count, icon) and, while it is expanded,
 * one row per vehicle that raised it (name, count, last date).
 */
class AlertSheetAdapter(alertSheets: List<AlertSheet?>) :
    ExpandableRecyclerViewAdapter<AlertSheetVH, AlertSheetDetailsVH>(alertSheets) {

    /**
     * Inflated without attaching, because the RecyclerView adds the row itself.
     */
    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): AlertSheetVH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_alert_sheet, parent, false)
        return AlertSheetVH(view)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): AlertSheetDetailsVH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_alert_sheet_details, parent, false)
        return AlertSheetDetailsVH(view)
    }

    override fun onBindGroupViewHolder(holder: AlertSheetVH, flatPosition: Int, group: ExpandableGroup<*>) {
        // The holder reads the rule's name, count and icon from the group.
        holder.setAlertSheetTitle(group)
    }

    override fun onBindChildViewHolder(
        holder: AlertSheetDetailsVH,
        flatPosition: Int,
        group: ExpandableGroup<*>,
        childIndex: Int
    ) {
        // The cast relies on every group being an AlertSheet, as the constructor's list type
        // requires. childIndex counts from zero within that group's items.
        holder.setDetailsName((group as AlertSheet).items[childIndex])
    }
}
