/*
 * Shows one vehicle's name, alert count and last alert time as a child row of an expandable list.
 * It turns the time from a yyyy-MM-dd'T'HH:mm:ss string into a 12-hour display string.
 */
package com.privilor.fleetmanger.viewholders.alert_sheet

import android.view.View
import android.widget.TextView
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.models.main.alert_sheet.AlertSheetDetails
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AlertSheetDetailsVH(itemView: View) : ChildViewHolder(itemView) {
    var txtName: TextView = itemView.findViewById(R.id.txt_name)
    var txtCount: TextView = itemView.findViewById(R.id.txt_count)
    var txtDate: TextView = itemView.findViewById(R.id.txt_date)

    fun setDetailsName(alertSheetDetails: AlertSheetDetails) {
        txtName.text = alertSheetDetails.vehicleName
        txtCount.text = alertSheetDetails.count.toString()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        // parse throws ParseException when lastDate does not match the pattern. The pattern has no
        // zone, so the device's default time zone is used for parsing and formatting.
        val parseDate: Date = simpleDateFormat.parse(alertSheetDetails.lastDate)
        // A time of 14:05:00 shows as "02:05 PM" followed by the date. The output keeps the
        // pattern's trailing space.
        val displayDateFormat = SimpleDateFormat("hh:mm a MMM dd,yyyy ", Locale.US)
        txtDate.text=displayDateFormat.format(parseDate)
    }
}
