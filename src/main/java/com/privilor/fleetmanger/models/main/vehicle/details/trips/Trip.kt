/*
 * Holds one trip as parsed from JSON by Moshi, shows it in a generic list through TripVH and
 * passes it between Android components as a Parcelable. Besides the JSON fields it carries list UI
 * state and two observable strings that fillStartAndEndAddresses fills with readable start and end
 * addresses. Each address comes from the stored text, from a "lat,lng" string, or from a location
 * pair resolved by the platform Geocoder. When the Geocoder finds nothing or throws IOException, a
 * background reverse-geocoding request takes over and falls back to the raw coordinates.
 * writeToParcel and CREATOR must handle the same fields in the same order.
 */
package com.privilor.fleetmanger.models.main.vehicle.details.trips

import android.app.Application
import android.location.Geocoder
import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableField
import app.network.RetrofitProvider
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.HolderClass
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.models.main.vehicle.details.trips.points.Point
import com.privilor.fleetmanger.models.main.vehicle.details.trips.snap.SnapToRoadResponse
import com.privilor.fleetmanger.viewholders.vehicle.TripVH
import com.squareup.moshi.Json
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Only these constructor properties go into a Parcel. The properties declared in the body, such as
 * crumbs, deviceCode, the click flags and the two address fields, start again at their defaults
 * after a trip is rebuilt from a Parcel.
 */
data class Trip(
    @Json(name = "actRouteId")
    var actRouteId: Int,
    @Json(name = "isActive")
    var isActive: Boolean,
    @Json(name = "address")
    var address: Address? = null,
    @Json(name = "time")
    var time: Time? = null,
    @Json(name = "distance")
    var distance: Distance? = null,
    @Json(name = "duration")
    var duration: Int? = null,
    @Json(name = "alertCount")
    var alertCount: Int? = null,
    @Json(name = "alerts")
    var alerts: List<TripAlert>? = null,
    @Json(name = "startLocation")
    var startLocation: StartLocation? = null,
    @Json(name = "endLocation")
    var endLocation: EndLocation? = null
) : Listable, Parcelable {

    var crumbs: List<Point>? = null

    var deviceCode: String? = null

    var isClicked: Boolean = false

    var isAlertClicked: Boolean = false
    var snapToRoadResponse: SnapToRoadResponse? = null

    var actPosition: Int = -1


    /**
     * Starts empty and is observable, so a bound view updates whenever a lookup sets it later. A
     * lookup can set it from the background thread used by reverseGeocode.
     */
    val geoCoderStart = ObservableField("")


    val geoCoderEnd = ObservableField("")

    fun fillStartAndEndAddresses(context: Application) {

        // A start location is looked up when there is no start address, including when address
        // itself is null.
        if (address?.start == null) {
            // Both coordinates must be present. If startLocation is null or has only one
            // coordinate, geoCoderStart keeps its current value.
            startLocation?.takeIf { it.lat != null && it.lng != null }?.let {
                setAddressFromLocation(
                    context,
                    it.lat!!,
                    it.lng!!,
                    geoCoderStart
                )
            }
        } else {
            // Text that parses as coordinates, for example "12.5,77.6", is resolved to an address
            // and the raw text is never shown. Any other text is shown as it is.
            if (!isLatLngString(context, address?.start!!, geoCoderStart))
                geoCoderStart.set(address?.start)
        }


        // Unlike the start, an empty end string is also treated as missing. Here lookup runs only
        // when endLocation has both coordinates.
        if (address?.end == null || address?.end == "") {
            if(endLocation?.lat != null && endLocation?.lng != null)
                setAddressFromLocation(context, endLocation?.lat!!, endLocation?.lng!!, geoCoderEnd)
        } else {
            if (!isLatLngString(context, address?.end!!, geoCoderEnd))
                geoCoderEnd.set(address?.end)
        }

    }

    private fun setAddressFromLocation(
        context: Application,
        lat: Double,
        lng: Double,
        geoCoderString: ObservableField<String>
    ) {
        // getFromLocation is a blocking call, so this lookup runs on whatever thread calls
        // fillStartAndEndAddresses.
        val geocoder = Geocoder(context, Locale.ENGLISH)
        try {
            val addressList: List<android.location.Address> = geocoder.getFromLocation(lat, lng, 1)
            if (addressList.isNotEmpty()) {
                val fetchedAddress: android.location.Address = addressList[0]
                // Prefers the first address line. If that is null, it joins country name and
                // locality as "country, locality".
                geoCoderString.set(
                    if (fetchedAddress.getAddressLine(0) != null) fetchedAddress.getAddressLine(0) else String.format(
                        "%s, %s",
                        fetchedAddress.countryName,
                        fetchedAddress.locality
                    )
                )
            } else {
                // An empty result hands off to reverseGeocode, which returns at once and sets the
                // field later.
                reverseGeocode(context, lat, lng, geoCoderString)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            reverseGeocode(context, lat, lng, geoCoderString)
        }
    }

    // A location given as "lat,lng" is resolved through the geocoder
    private fun isLatLngString(
        context: Application,
        location: String,
        geoCoderString: ObservableField<String>
    ): Boolean {
        if (!location.contains(","))
            return false
        else {
            // Only the first two comma-separated parts are used, so "12.5,77.6,9" resolves the
            // same as "12.5,77.6".
            val split = location.split(",".toRegex()).toTypedArray()
            return try {
                setAddressFromLocation(
                    context,
                    split[0].toDouble(),
                    split[1].toDouble(),
                    geoCoderString
                )
                // Returns true once both numbers parse, even if the address later falls back to
                // plain coordinates.
                true
            } catch (e: NumberFormatException) {
                // Non-numeric parts, as in "Main St, City", return false, so the caller shows the
                // original text.
                false
            }
        }
    }

    /**
     * Turns a "yyyy-MM-dd'T'HH:mm:ss" string into an abbreviated month, the day and 12-hour time
     * with AM/PM. A null input gives "". Both formats use the device time zone, so the clock time
     * stays the same. Text after the seconds is ignored by parse.
     */
    fun getFormattedTime(time: String?): String {

        if (time == null)
            return ""

        val time24: Date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(time)
        return SimpleDateFormat("MMM-dd hh:mm a", Locale.US).format(time24)
    }

    override fun getListItemType(): HolderClass {
        // Tells the generic adapter to bind this item with TripVH and the item_trip layout.
        return HolderClass(TripVH::class.java, R.layout.item_trip)
    }


    override fun getVariableId(): Int {
        return 19
    }

    fun reverseGeocode(
        application: Application,
        lat: Double,
        lng: Double,
        geoCoderString: ObservableField<String>
    ) {
        // Every call makes its own scope with a new Job on the IO dispatcher, so the network call
        // runs off the caller's thread and nothing outside this method keeps a handle to it.
        CoroutineScope(Job() + Dispatchers.IO).launch {

            // The OAuth service is rebuilt before each call, with no token for this outside
            // service. The request then passes a full URL, which overrides this base URL.
            RetrofitProvider.createOAuthRetrofit(
                application,
                "https://roads.googleapis.com/",
                true,
                null
            )
            val deferred =
                RetrofitProvider.oAuthService.OSMReverseGeocode(
                    "https://nominatim.openstreetmap.org/reverse",
                    lat,
                    lng,
                    1,
                    "json",
                    "en"
                )

            // The request is awaited inside the try, so network or parsing failures reach the
            // coordinate fallback and do not crash the coroutine.
            try {
                val response = deferred.await()
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()
                    if (body?.displayName != null) {
                        geoCoderString.set(
                            String.format(
                                "%s",
                                body.displayName
                            )
                        )
                        // Leaves the coroutine so that the coordinate fallback below does not
                        // overwrite the name just set.
                        return@launch
                    }
                }
            } catch (e: Exception) {
                // fall back to the raw coordinates below
            }
            // Reached on an unsuccessful response, a null body, a null displayName or any
            // exception. For example, lat 12.5 and lng 77.6 give "12.5, 77.6".
            geoCoderString.set(
                String.format(
                    "%s, %s",
                    lat,
                    lng
                )
            )
        }
    }

    /**
     * Writes actRouteId, then isActive as 1 or 0, then each nullable field behind a presence flag
     * of 1 or 0. Alerts also write their count before each alert. Any change here must be mirrored
     * in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(actRouteId)
        parcel.writeInt(if (isActive) 1 else 0)
        if (address != null) {
            parcel.writeInt(1)
            address!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (time != null) {
            parcel.writeInt(1)
            time!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (distance != null) {
            parcel.writeInt(1)
            distance!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (duration != null) {
            parcel.writeInt(1)
            parcel.writeInt(duration!!)
        } else {
            parcel.writeInt(0)
        }
        if (alertCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(alertCount!!)
        } else {
            parcel.writeInt(0)
        }
        if (alerts != null) {
            parcel.writeInt(1)
            parcel.writeInt(alerts!!.size)
            for (alert in alerts!!)
                alert.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (startLocation != null) {
            parcel.writeInt(1)
            startLocation!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (endLocation != null) {
            parcel.writeInt(1)
            endLocation!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Kotlin evaluates constructor arguments left to right, so each read consumes the Parcel in
     * the same order writeToParcel wrote it. Every present flag is followed by reading its value.
     */
    companion object CREATOR : Parcelable.Creator<Trip> {
        override fun createFromParcel(parcel: Parcel): Trip {
            return Trip(
                parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) Address.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Time.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Distance.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) {
                    // The count written before the alerts sizes the list and sets how many
                    // TripAlert records are read.
                    val size = parcel.readInt()
                    val list = ArrayList<TripAlert>(size)
                    for (i in 0 until size) {
                        list.add(TripAlert.CREATOR.createFromParcel(parcel))
                    }
                    list
                } else null,
                if (parcel.readInt() != 0) {
                    StartLocation.CREATOR.createFromParcel(parcel)
                } else null,
                if (parcel.readInt() != 0) {
                    EndLocation.CREATOR.createFromParcel(parcel)
                } else null
            )
        }

        /**
         * Returns an array of nulls for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<Trip?> {
            return arrayOfNulls(size)
        }
    }

}
