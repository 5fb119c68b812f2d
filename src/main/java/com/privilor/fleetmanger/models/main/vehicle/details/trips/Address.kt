/*
 * Carries a trip's start and end address strings, filled from JSON by Moshi and passed between
 * Android components as a Parcelable. writeToParcel writes start and then end, and Creator reads
 * them back in that same order, so the two must change together.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.trips

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class Address(
    @Json(name = "start")
    var start: String? = null,

    @Json(name = "end")
    var end: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(start)
        parcel.writeString(end)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address {
            // Kotlin evaluates arguments left to right, so the first readString fills start and
            // the second fills end.
            return Address(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Address> = Creator()
    }
}
