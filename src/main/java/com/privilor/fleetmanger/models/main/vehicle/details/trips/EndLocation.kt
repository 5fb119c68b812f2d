/*
 * Holds a trip's end coordinates for passing between Android components as a Parcelable. Each
 * nullable Double is preceded by an int presence flag, 0 for null or 1 followed by the value.
 * Creator reads lat and then lng in the same order writeToParcel writes them, and its layout
 * matches StartLocation's.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.trips

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class EndLocation(
    @Json(name = "lat")
    var lat: Double?,

    @Json(name = "lng")
    var lng: Double?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, lat 12.5 with lng null writes 1, 12.5, 0, which is three values rather than
        // four.
        if (lat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lat?.let { parcel.writeDouble(it) }
        }
        if (lng == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lng?.let { parcel.writeDouble(it) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<EndLocation> {
        override fun createFromParcel(parcel: Parcel): EndLocation {
            // Each argument reads its own flag before its Double, and the left-to-right evaluation
            // keeps lat ahead of lng.
            return EndLocation(
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<EndLocation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EndLocation> = Creator()
    }
}
