/*
 * Holds a vehicle's device identifiers, all optional strings, parsed from JSON and passed around
 * as a Parcelable. The three strings are written and read back in the same fixed order.
 */
package com.privilor.fleetmanger.models.main.vehicle

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class Device(
    @Json(name = "numericId")
    var numericId: String? = null,
    @Json(name = "serialNo")
    var serialNo: String? = null,
    @Json(name = "deviceCode")
    var deviceCode: String? = null
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel.writeString accepts null, so these strings need no presence flag.
        parcel.writeString(numericId)
        parcel.writeString(serialNo)
        parcel.writeString(deviceCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Device> {
        override fun createFromParcel(parcel: Parcel): Device {
            // The reads follow the write order, which is also the constructor's parameter order:
            // numericId, serialNo, deviceCode.
            return Device(parcel.readString(),parcel.readString(),parcel.readString())
        }

        override fun newArray(size: Int): Array<Device?> {
            return arrayOfNulls(size)
        }
    }
}
