/*
 * Holds a start and end string pair that Moshi fills from the JSON keys "start" and "end", and
 * that can be passed between Android components through a Parcel.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.trips

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class Time(
	@Json(name = "start") var start: String? = null,
	@Json(name = "end") var end: String? = null
):Parcelable {

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<Time> {
            override fun createFromParcel(parcel: Parcel): Time {
                return Time(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Time?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Writes start before end, and createFromParcel reads them back in that same order, so the two
     * methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(start)
        parcel.writeString(end)
    }

    override fun describeContents(): Int {
        return 0
    }
}
