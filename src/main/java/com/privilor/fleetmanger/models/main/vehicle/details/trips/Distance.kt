/*
 * Holds a trip distance as a numeric value, display text and unit, read from JSON by Moshi. It is
 * parcelled so it can pass between Android components. Because Parcel has no nullable float, the
 * nullable value is written after an int presence flag, and Creator must read the fields in
 * exactly the order writeToParcel writes them.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.trips

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Distance(
    @Json(name = "value")

    var value: Float? = null,

    @Json(name = "text")

    var text: String? = null,

    @Json(name = "unit")
    var unit: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A flag of 0 means no float follows, and 1 means one does. For example, a value of 2.5
        // writes 1 and then 2.5, while null writes only 0.
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value?.let { parcel.writeFloat(it) }
        }
        parcel.writeString(text)
        parcel.writeString(unit)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Distance> {
        override fun createFromParcel(parcel: Parcel): Distance {
            // Reads the flag first and the float only when the flag is nonzero, then text and
            // unit, mirroring writeToParcel.
            return Distance(
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Distance?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Distance> = Creator()
    }
}
