/*
 * Holds a latitude and longitude pair, either of which may be null, read from JSON and passed
 * through Android Parcels. Each coordinate is written as a presence int, followed by the double
 * only when the value is present. Creator reads them back in the same order, lat before lng.
 * Reordering either side would misalign every later read.
 */
package com.privilor.fleetmanger.models.main.vehicle.map

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class VehicleLocation(
    @Json(name = "lat") var lat: Double?,
    @Json(name = "lng") var lng: Double?
) : Parcelable {
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // lat is a mutable property, so it cannot be smart-cast and needs !!. For lat = 52.5 and
        // lng = null, the parcel holds 1, 52.5, 0.
        if (lat != null) {
            parcel.apply {
                writeInt(1)
                writeDouble(lat!!)
            }
        } else {
            parcel.writeInt(0)
        }
        if (lng != null) {
            parcel.apply {
                writeInt(1)
                writeDouble(lng!!)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = StringBuilder().apply {
        append("VehicleLocation")
        append("(")
        append("lat=")
        append(lat)
        append(", ")
        append("lng=")
        append(lng)
        append(")")
    }.toString()

    class Creator : Parcelable.Creator<VehicleLocation> {
        override fun createFromParcel(`in`: Parcel): VehicleLocation = VehicleLocation(
            lat = if (`in`.readInt() != 0) {
                `in`.readDouble()
            } else {
                null
            },
            lng = if (`in`.readInt() != 0) {
                `in`.readDouble()
            } else {
                null
            }
        )

        override fun newArray(size: Int): Array<VehicleLocation?> = arrayOfNulls<VehicleLocation>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleLocation> = Creator()
    }
}
