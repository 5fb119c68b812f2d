package com.privilor.fleetmanger.models.main.vehicle.map

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class PrimaryDevice() : Parcelable {
    @Json(name = "msisdn")
    var msisdn: String? = null
    @Json(name = "numericId")
    var numericId: String? = null
    // Only a presence marker is parcelled; the properties are not written.
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // Always writes 1, so createFromParcel never returns null for a parcel written here.
        parcel.writeInt(1)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<PrimaryDevice?> {
        /**
         * Reads the same single int that writeToParcel wrote; a 0 yields null.
         */
        override fun createFromParcel(`in`: Parcel): PrimaryDevice? = if (`in`.readInt() != 0) {
            // msisdn and numericId come back null because they were never parcelled.
            PrimaryDevice()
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
