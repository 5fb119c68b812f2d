/*
 * Holds one vehicle's trip summary from JSON and turns its nullable fields into display strings.
 * Most getters fall back to "N/A" when their source is null, while the address and date getters
 * fall back to an empty string. Drive time is shown as its raw number. Moving time runs
 * completionTime through getTimeValueInHours to get an hours:minutes form.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.trips

import android.content.Context

import com.privilor.fleetmanger.R
import com.google.android.gms.maps.model.LatLng

import com.squareup.moshi.Json

data class TripsData(
    @Json(name = "name") var name: String? = null,
    @Json(name = "plateNo") var plateNo: String? = null,
    @Json(name = "distance") var distance: Distance? = null,
    @Json(name = "driveTime") var driveTime: Int? = null,
    @Json(name = "totalAlerts") var totalAlerts: Int? = null,
    @Json(name = "vehicleState") var vehicleState: VehicleState? = null,
    @Json(name = "trips") var trips: List<Trip>? = null,
    @Json(name = "totalItem") var totalItem: Int? = null
){

    /**
     * Declared nullable but never returns null, because a missing address becomes "".
     */
    val currentAddress: String?
        get() = vehicleState?.location?.address ?: ""

    /**
     * The let chain builds a LatLng only to check that lat and lng are both non-null. The LatLng
     * that is returned is built again from the same fields.
     */
    val currentLatLng: LatLng?
        get() {
            // A position is returned only when both lat and lng exist.
            if (vehicleState?.location?.lat?.let {
                    vehicleState?.location?.lng?.let { lng -> LatLng(it, lng) }
                } != null) {
                return LatLng(
                    vehicleState?.location?.lat!!,
                    vehicleState?.location?.lng!!
                )
            }
            return null
        }

    val currentDate: String
        get() = vehicleState?.location?.timeStamp ?: ""

    /**
     * Pairs with timeValue. When driveTime is null it gives "N/A"; otherwise it gives the hrs
     * string resource.
     */
    fun getTimeUnit(context: Context): String = when (driveTime) {
            null -> "N/A"
            else -> context.getString(R.string.hrs)
        }


    val timeValue: String
        get() = when (driveTime) {
            null -> "N/A"
            else -> driveTime.toString()
        }

    val speed: String
        get() = when (vehicleState) {
            null -> "N/A"
            else -> vehicleState!!.speed.toString()
        }

    val movingInHours: String
        get() = when (vehicleState) {
            null -> "N/A"
            else -> {
                getTimeValueInHours(vehicleState!!.completionTime)
            }
        }

    /**
     * Treats value as minutes and formats it as hours:minutes with two-digit minutes. For example,
     * 135 gives 135/60=2 and 135%60=15, so "2:15", and 5 gives "0:05". Zero gives "0" and null
     * gives "N/A".
     */
    fun getTimeValueInHours(value: Int?): String {
        if (value != null && (value != 0)) {
            val hh = value/60
            val mm = value%60
            return String.format("%d:%02d",hh,mm)
        }
        if(value != null && value == 0) return "0"
        return "N/A"
    }

    /**
     * Reads distance twice through !!, which relies on the property not changing between the null
     * check and the read.
     */
    val distanceValue: String
    get() {
        return if (distance != null) {
            return distance!!.value.toString()
        }else{
            return "N/A";
        }
    }

    val distanceUnit: String
        get() {
            return if (distance != null) {
                return distance!!.unit.toString()
            }else{
                return "N/A";
            }
        }
}
