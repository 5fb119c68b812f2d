/*
 * Vehicle is a Moshi-mapped vehicle record that can be shown as a list row, passed between
 * components as a Parcelable, and placed on a map as a cluster item. Its address text lives in the
 * observable geoCoderString. setAddressFromLocation fills it from the server-supplied
 * currentLocation, then from the device Geocoder on currentLocationLatLng, then from the OSM
 * reverse geocoder in a background coroutine, and otherwise with "N/A". writeToParcel and Creator
 * must keep the same field order and the same presence flags, or every later field is read
 * misaligned.
 */
package com.privilor.fleetmanger.models.main.vehicle.map

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.location.Address
import android.location.Geocoder
import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableField
import com.squareup.moshi.Json
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.HolderClass
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.models.main.vehicle.CurrentLocationLatLng
import com.privilor.fleetmanger.models.main.vehicle.Device
import com.privilor.fleetmanger.viewholders.vehicle.VehicleVH
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import app.network.RetrofitProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.Locale

data class Vehicle(
    @Json(name = "vehicleId")
    var vehicleId: Int,
    @Json(name = "name")
    var name: String?,
    @Json(name = "plateNo")
    var plateNo: String?,
    @Json(name = "chassisNo")
    var chassisNo: String?,
    @Json(name = "primaryDevice")
    var primaryDevice: PrimaryDevice? = null,
    @Json(name = "location")
    var vehicleLocation: VehicleLocation? = null,
    @Json(name = "make")
    var make: String?,
    @Json(name = "currentLocation")
    var currentLocation: String?,
    @Json(name = "isAvailable")
    var isAvailable: Boolean?,
    @Json(name = "engineState")
    var engineState: Boolean?,
    @Json(name = "currentLocationLatLng")
    var currentLocationLatLng: CurrentLocationLatLng? = null,


    @Json(name = "canStream")
    var canStream: Boolean?,
    @Json(name = "device")
    var device: Device? = null
) : Listable, Parcelable, ClusterItem {

    var image: String? = null
    /**
     * Holds the resolved address for the UI. It may be set synchronously or later from the
     * background coroutine in reverseGeocode, so observers must not assume it is filled when
     * setAddressFromLocation returns.
     */
    val geoCoderString: ObservableField<String> = ObservableField()

    override fun getListItemType(): HolderClass {
        return HolderClass(VehicleVH::class.java, R.layout.item_vehicle)
    }

    override fun getVariableId(): Int {
        return 21
    }

    /**
     * Precondition: vehicleLocation and both its lat and lng must be non-null, since each !!
     * throws a NullPointerException otherwise.
     */
    override fun getPosition(): LatLng {
        return LatLng(vehicleLocation!!.lat!!, vehicleLocation!!.lng!!)
    }

    override fun getTitle(): String {
        return ""
    }

    override fun getSnippet(): String {
        return ""
    }

    /**
     * Maps the three engineState cases to a dot background: null gives light gray, true gives
     * green and false gives red.
     */
    fun getVehicleEngineState(context: Context): Drawable = if (engineState == null)
        context.getDrawable(R.drawable.bg_circular_lite_gray)!!
    else if (engineState!!) {
        context.getDrawable(R.drawable.bg_circular_green)!!
    } else {
        context.getDrawable(R.drawable.bg_circular_red)!!
    }

    fun setAddressFromLocation(context: Application) {

        // Each branch ends in a Unit-returning call, so every let yields a non-null value. As a
        // result, the next ?: branch runs only when the value tested before it is null, not when a
        // lookup finds nothing.
        currentLocation?.let {

            geoCoderString.set(it)

        } ?: currentLocationLatLng?.let {
            //Has no current location, but has LatLng. This mean we need to use GeoEncoder to get the current location
            /*
            So what we do in this case, is as follows:
            1. Use Android Geocoder, which may not retrieve the data
            2. If no data is retrieved, we use the OSM reverse geocoder
             */

            val geoCoder = Geocoder(context, Locale.ENGLISH)

            var addressList: List<Address>? = null

            // Having a CurrentLocationLatLng is not enough: its lat and lng must also be non-null,
            // or these !! throw before any lookup.
            val latitude = it.lat!!
            val longitude = it.lng!!

            try {

                // Asks for at most one result. An IOException is only logged, which leaves
                // addressList null and sends the flow to the OSM fallback below.
                addressList = geoCoder.getFromLocation(latitude, longitude, 1)

            } catch (ioException: IOException) {
                ioException.printStackTrace()


            }


            // A null or empty list both count as no result and go to reverseGeocode.
            if (addressList?.isNotEmpty() == true) {

                val address = addressList[0]
                val addressText: String
                val addressLine = address.getAddressLine(0)
                // When there is no first address line, this falls back to "country, locality".
                // String.format prints a missing part as "null", so both missing gives "null,
                // null".
                addressText = if (addressLine != null) {

                    addressLine
                } else {
                    /*The issue here is that getAddressLine sometimes returns null*/
                    String.format("%s, %s", address.countryName, address.locality)

                }

                geoCoderString.set(addressText)

            } else {
                //If Geocoder is not working, use OSM

                reverseGeocode(context, latitude, longitude)

            }


        } ?: run {
            geoCoderString.set("N/A")
        }


    }

    // Looks up the address with the OSM reverse geocoder; shows the raw coordinates if that fails
    private fun reverseGeocode(application: Application, lat: Double, lng: Double) {

        // Uses a fresh Job on the IO dispatcher, so the lookup runs off the caller's thread. It is
        // not cancelled by anything shown here.
        CoroutineScope(Job() + Dispatchers.IO).launch {

            // The provider is configured for the OSM host before oAuthService is read on the next
            // statement, so these two calls must stay in this order.
            RetrofitProvider.createOAuthRetrofit(
                application,
                "https://nominatim.openstreetmap.org/",
                true,
                null
            )


            val oSMReverseGeoCodeServiceCall = RetrofitProvider.oAuthService
                .OSMReverseGeocode(
                    "https://nominatim.openstreetmap.org/reverse",
                    lat,
                    lng,
                    1,
                    "json",
                    "en"
                )

            try {
                // Suspends until the response arrives. Network or parse failures throw here and
                // are swallowed by the catch, which leads to the coordinate fallback.
                val oSMResponse = oSMReverseGeoCodeServiceCall.await()//First call api for response

                val oSMResponseBody = oSMResponse.body()
                if (oSMResponse.isSuccessful) {//If succesful , update ui and finish call
                    if (oSMResponseBody != null && oSMResponseBody.displayName != null) {
                        geoCoderString.set(String.format("%s", oSMResponseBody.displayName))
                        // Returning from launch here skips the coordinate fallback. An
                        // unsuccessful response, a null body or a null displayName all fall
                        // through to it.
                        return@launch
                    }


                }


            } catch (e: Exception) {
                // Falls back to the raw coordinates below
            }

            // As a last resort, shows the raw coordinates as text. For example, lat 24.7 and lng
            // 46.6 give "24.7, 46.6".
            geoCoderString.set(
                String.format(
                    "%s, %s",
                    lat,
                    lng
                )
            )


        }

    }


    class Creator : Parcelable.Creator<Vehicle?> {
        /**
         * Reads values in exactly the order writeToParcel writes them. Each nullable object or
         * Boolean starts with an int flag, and 0 means null. A Boolean then follows as 0 or 1, so
         * engineState false is read from the pair 1, 0.
         */
        override fun createFromParcel(`in`: Parcel): Vehicle {
            return Vehicle(
                `in`.readInt(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() != 0) PrimaryDevice.CREATOR.createFromParcel(`in`) as PrimaryDevice else null,
                if (`in`.readInt() != 0) VehicleLocation.CREATOR.createFromParcel(`in`) else null,
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                if (`in`.readInt() != 0) CurrentLocationLatLng.CREATOR.createFromParcel(`in`) else null,
                if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                if (`in`.readInt() != 0) Device.CREATOR.createFromParcel(`in`) else null
            )
        }

        override fun newArray(size: Int): Array<Vehicle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Vehicle?> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in the order Creator reads them back. Nullable objects get a 1 flag followed
     * by their own parcel data, or just a 0. Nullable Booleans get a 1 flag then 1 or 0, or just a
     * 0. Strings rely on Parcel's own null handling. Any change here must be mirrored in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(vehicleId)
        dest.writeString(name)
        dest.writeString(plateNo)
        dest.writeString(chassisNo)
        if (primaryDevice != null) {
            dest.writeInt(1)
            primaryDevice!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (vehicleLocation != null) {
            dest.writeInt(1)
            vehicleLocation!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(make)
        dest.writeString(currentLocation)
        if (isAvailable != null) {
            dest.writeInt(1)
            dest.writeInt(if (isAvailable!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (engineState != null) {
            dest.writeInt(1)
            dest.writeInt(if (engineState!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        if (currentLocationLatLng != null) {
            dest.writeInt(1)
            currentLocationLatLng!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if (canStream != null) {
            dest.writeInt(1)
            dest.writeInt(if (canStream!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (device != null) {
            dest.writeInt(1)
            device!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

}
