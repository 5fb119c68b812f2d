/*
 * Describes one alert marker on a trip map: its position, image, grouping flag, count and the
 * alert rules behind it, all loaded from JSON by Moshi. It is also a map-cluster item, so the
 * clustering library takes its position from getPosition and its label from getTitle. For
 * parcelling, each nullable number, boolean and list is preceded by an int presence flag.
 * writeToParcel and createFromParcel must keep the same field order and flag scheme, or every
 * later value is read from the wrong place.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.trips

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

import com.privilor.fleetmanger.models.main.vehicle.details.alerts.AlertRule
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

import java.util.ArrayList

data class TripAlert(
	@Json(name = "openLatitude") var openLatitude: Double? = null,
	@Json(name = "openLongitude") var openLongitude: Double? = null,
	@Json(name = "image") var image: String? = null,
	@Json(name = "isGrouped") var isGrouped: Boolean? = null,
    @Json(name = "alertCount") var alertCount: Int? = null,
    @Json(name = "alertRules") var alertRules: List<AlertRule>? = null
):Parcelable, ClusterItem {

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<TripAlert> {
            // Constructor arguments are evaluated left to right, so each flag read and value read
            // consumes exactly what writeToParcel wrote for the matching field.
            override fun createFromParcel(parcel: Parcel): TripAlert {
                return TripAlert(
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else { parcel.readInt() != 0 },
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else {
                        // Items are written back to back after the count, without per-item markers
                        var count = parcel.readInt()
                        val list = ArrayList<AlertRule>(count)
                        while (count != 0) {
                            list.add(AlertRule.CREATOR.createFromParcel(parcel))
                            count--
                        }
                        list
                    }
                )
            }

            override fun newArray(size: Int): Array<TripAlert?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A null field is written as a single 0. A non-null field is written as 1 followed by its
     * value, and the reader depends on this.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (openLatitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(openLatitude!!)
        }

        if (openLongitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(openLongitude!!)
        }

        // The image string goes in without a flag because the Parcel string methods already handle
        // null themselves.
        parcel.writeString(image)

        if (isGrouped == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A non-null Boolean takes two ints. The presence flag is 1, then 1 stands for true
            // and 0 for false.
            parcel.writeInt(if (isGrouped == true) 1 else 0)
        }

        if (alertCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(alertCount!!)
        }
        if (alertRules == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(alertRules!!.size)
            // Every rule writes its own fields with flags 0. The reader rebuilds exactly size
            // rules with AlertRule.CREATOR, one after another.
            alertRules!!.forEach { it.writeToParcel(parcel,0) }
        }
    }

    /**
     * If either coordinate is missing, the marker is placed at 0.0, 0.0 rather than throwing.
     */
    override fun getPosition(): LatLng {
        return if (openLatitude != null && openLongitude!= null) {
            LatLng(openLatitude!!, openLongitude!!)
        }else{
            LatLng(0.0,0.0)
        }

    }

    override fun getTitle(): String {
        // Title comes from the first rule only; a first rule with a null name gives an empty title.
        return if(!alertRules.isNullOrEmpty()){
            alertRules!![0].name ?: ""
        }else{
            ""
        }
    }

    /**
     * Cluster items get no snippet text, only an empty string.
     */
    override fun getSnippet(): String {
        return ""
    }

    override fun describeContents(): Int {
        return 0
    }
}
