/*
 * Describes one channel by name, key and value, which Android can pass between components as a
 * Parcelable. It also supplies the row holder and layout that the generic list adapter uses to
 * show it. The nested Creator rebuilds instances from the parcel that writeToParcel produces, so
 * the two must keep the same field order.
 */
package com.privilor.fleetmanger.models.main.vehicle.streaming.channels

import android.os.Parcel
import android.os.Parcelable
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.HolderClass
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.viewholders.vehicle.ChannelVH

data class ChannelMeta(
        var name: String?,
        var key: Int?,
        var value: Int?
) : Parcelable, Listable {
    // Not part of equals/hashCode, copy or the parcel
    var type: String? = null
    var isPlaying: Boolean = false

    override fun getListItemType(): HolderClass =
            HolderClass(ChannelVH::class.java, R.layout.item_channel)

    /**
     * Writes name, then each nullable Int as a presence flag (1 followed by the value, or just 0
     * when null); for example key=null, value=5 writes name, 0, 1, 5.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        key?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run { parcel.writeInt(0) }
        value?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run { parcel.writeInt(0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getVariableId(): Int {
        return 7
    }

    override fun toString(): String {
        return "ChannelMeta(name=$name, key=$key, value=$value)"
    }

    class Creator : Parcelable.Creator<ChannelMeta> {
        /**
         * Reads fields in the order writeToParcel wrote them. A flag of 0 yields null without
         * reading a value, so reordering either side would misalign every later field.
         */
        override fun createFromParcel(parcel: Parcel): ChannelMeta {
            return ChannelMeta(
                    parcel.readString(),
                    parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                    parcel.readInt().let { if (it != 0) parcel.readInt() else null }
            )
        }

        override fun newArray(size: Int): Array<ChannelMeta?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelMeta> = Creator()
    }
}
