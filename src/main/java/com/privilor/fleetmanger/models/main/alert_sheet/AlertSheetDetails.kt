/*
 * Holds a vehicle's alert detail row, mapped from JSON by Moshi, with a hand-written Parcelable
 * implementation so instances can be carried in Parcels. writeToParcel and
 * Creator.createFromParcel must keep the same field order: three strings, then an int flag and,
 * only when the flag is nonzero, the count. A null count is written as flag 0 and read back as
 * null.
 */
package com.privilor.fleetmanger.models.main.alert_sheet

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class AlertSheetDetails(
        @Json(name = "vehicleName")
        var vehicleName: String? = null,
        @Json(name = "plateNo")
        var plateNo: String? = null,
        @Json(name = "lastDate")
        var lastDate: String? = null,
        @Json(name = "count")
        var count: Int? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertSheetDetails> = Creator()
    }

    class Creator : Parcelable.Creator<AlertSheetDetails> {
        override fun createFromParcel(parcel: Parcel): AlertSheetDetails {
            // A leading flag tells whether the count was written
            return AlertSheetDetails(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null)
        }

        override fun newArray(size: Int): Array<AlertSheetDetails?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vehicleName)
        parcel.writeString(plateNo)
        parcel.writeString(lastDate)
        // Copying to a local lets the nullable var be smart-cast to Int for writeInt.
        val count = count
        if (count != null) {
            parcel.writeInt(1)
            parcel.writeInt(count)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
