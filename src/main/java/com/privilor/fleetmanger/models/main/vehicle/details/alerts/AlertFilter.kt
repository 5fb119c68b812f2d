/*
 * Wraps an AlertRule as a list item that can be checked, for a list of alert filters shown through
 * AlertFilterVH. Its parcel form is just the wrapped rule's parcel form.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.alerts

import android.os.Parcel
import android.os.Parcelable

import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.HolderClass
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.viewholders.vehicle.AlertFilterVH

data class AlertFilter(
    val alert: AlertRule
):Listable,Parcelable {
    override fun getListItemType(): HolderClass {
        return HolderClass(AlertFilterVH::class.java,R.layout.item_alert_filter)
    }

    /**
     * This is declared in the body, so it takes no part in equals, hashCode or copy. It is not
     * written to the parcel, so a rebuilt filter starts unchecked.
     */
    var checked: Boolean = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This writes only the rule's own fields. createFromParcel reads them back with
        // AlertRule.createFromParcel, so the two layouts have to match.
        alert.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getVariableId(): Int {
        return 3
    }

    companion object CREATOR : Parcelable.Creator<AlertFilter> {
        override fun createFromParcel(parcel: Parcel): AlertFilter {
            return AlertFilter(AlertRule.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<AlertFilter?> {
            return arrayOfNulls(size)
        }
    }
}
