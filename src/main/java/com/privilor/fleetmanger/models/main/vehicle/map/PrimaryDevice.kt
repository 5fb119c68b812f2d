/*
 * Holds a vehicle's primary device identifiers and carries them across Android Parcels.
 * writeToParcel and Creator must agree on one order: a presence int, then msisdn, then numericId.
 * CREATOR exposes the Creator as the static field that Android looks up when it rebuilds the
 * object.
 */
package com.privilor.fleetmanger.models.main.vehicle.map

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class PrimaryDevice() : Parcelable {
    @Json(name = "msisdn")
    var msisdn: String? = null
    @Json(name = "numericId")
    var numericId: String? = null
    // A presence marker, then the properties.
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // This is always 1, so a parcel written here always reads back as an object.
        parcel.writeInt(1)
        parcel.writeString(msisdn)
        parcel.writeString(numericId)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<PrimaryDevice?> {
        /**
         * Reads the marker that writeToParcel wrote, then the properties; a 0 yields null.
         */
        override fun createFromParcel(`in`: Parcel): PrimaryDevice? = if (`in`.readInt() != 0) {
            PrimaryDevice().apply { msisdn = `in`.readString(); numericId = `in`.readString() }
        } else {
            null
        }

        override fun newArray(size: Int): Array<PrimaryDevice?> = arrayOfNulls<PrimaryDevice>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrimaryDevice?> = Creator()
    }
}
