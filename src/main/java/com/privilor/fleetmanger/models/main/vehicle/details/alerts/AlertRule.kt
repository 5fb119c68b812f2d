/*
 * Describes an alert rule from JSON: an id, display names, a count and image strings. It travels
 * as a Parcelable on its own and inside AlertFilter. A secondary constructor builds a rule from
 * just an image and a name. Nullable ints are written with presence flags, and strings are written
 * directly.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.alerts

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class AlertRule(
    @Json(name = "alertRuleId")
    var alertRuleId: Int? = null,

    @Json(name = "alertRuleName")
    var alertRuleName: String? = null,

    @Json(name = "count")
    var count: Int? = null,

    @Json(name = "icon")
    var icon: String? = null,

    @Json(name = "image")
    var image: String? = null,

    @Json(name = "name")
    var name: String? = null
): Parcelable {

    /**
     * Calls the primary constructor with all defaults, then stores image in icon and name in
     * alertRuleName. The image and name properties stay null.
     */
    constructor(
         image: String?,
         name: String?,
    ) : this() {
        this.icon = image
        this.alertRuleName = name
    }

    // Nullable numbers are preceded by a presence flag: 1 when set, 0 when null
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Local val copies of these var properties let Kotlin smart-cast them to non-null Int.
        val alertRuleIdValue = alertRuleId
        if (alertRuleIdValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(alertRuleIdValue)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(alertRuleName)
        val countValue = count
        if (countValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(countValue)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(icon)
        parcel.writeString(image)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlertRule> {
        override fun createFromParcel(parcel: Parcel): AlertRule {
            // Reads follow the write order, which is also the primary constructor's parameter
            // order. For example, a null id and a count of 5 read as 0, then the name, then 1 and
            // 5.
            return AlertRule(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AlertRule?> {
            return arrayOfNulls(size)
        }
    }
}
