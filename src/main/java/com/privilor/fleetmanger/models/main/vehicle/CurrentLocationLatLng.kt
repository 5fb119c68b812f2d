/*
 * Gives a vehicle's current position as an optional latitude and longitude, read from the JSON
 * keys "lat" and "lng" and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order.
 */
package com.privilor.fleetmanger.models.main.vehicle

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class CurrentLocationLatLng(
    @Json(name = "lat")
    var lat: Double? = null,
    @Json(name = "lng")
    var lng: Double? = null
) : Parcelable {
    // Each nullable value is preceded by a presence flag: 1 when set, 0 when null
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The property is a var, so it is copied into a val; Kotlin can then smart-cast it to a
        // non-null Double for writeDouble.
        val latValue = lat
        if (latValue != null) {
            parcel.writeInt(1)
            parcel.writeDouble(latValue)
        } else {
            parcel.writeInt(0)
        }
        val lngValue = lng
        if (lngValue != null) {
            parcel.writeInt(1)
            parcel.writeDouble(lngValue)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CurrentLocationLatLng> {
        override fun createFromParcel(parcel: Parcel): CurrentLocationLatLng {
            // Arguments are evaluated left to right, so lat's flag and value are read before
            // lng's, matching the write order. For example, lat set and lng null reads as 1,
            // value, then 0.
            return CurrentLocationLatLng(
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<CurrentLocationLatLng?> {
            return arrayOfNulls(size)
        }
    }
}
