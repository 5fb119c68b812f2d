/*
 * Models one alert on a vehicle, parsed from JSON, that a generic list adapter can show. The
 * adapter binds it through AlertVH with the item_alert layout, and the alert's date is reformatted
 * for display.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.alerts

import com.squareup.moshi.Json

import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.HolderClass
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.viewholders.vehicle.AlertVH

import java.text.SimpleDateFormat
import java.util.Locale

class Alert (
    @Json(name = "alertRuleName")
    var alertRuleName: String,

    @Json(name = "lastDate")
    var lastDate: String,

    @Json(name = "icon")
    var icon: String,


    @Json(name = "isClosed")
    var isClosed: Boolean? = null
) : Listable {

    /**
     * Parses lastDate with the pattern yyyy-MM-dd'T'HH:mm:ss and formats it as "MMM dd, hh:mm a"
     * in the US locale, so a time of 14:07:00 shows as 02:07 PM. ParseException is thrown if the
     * text does not start with that pattern.
     */
    fun getFormattedDate(): String {
        return SimpleDateFormat("MMM dd, hh:mm a", Locale.US).format(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(lastDate))
    }

    override fun getListItemType(): HolderClass {
        return HolderClass(AlertVH::class.java,R.layout.item_alert)
    }

    override fun getVariableId(): Int {
        return 2
    }
}
