/*
 * Draws a trip on a Google map: start and end markers, a path from raw crumbs or road-snapped
 * points, and alert markers whose icons come from Base64 images. onMapReady must run first,
 * because it stores the map that every later draw call goes through; before that, the map calls in
 * the draw methods do nothing. When snapping is on and the trip has no snapped response yet,
 * drawTrip starts fetchSnapToRoadRoute. That method stores the result on the trip and calls
 * drawTrip again. Clicking a grouped alert marker opens a full-screen dialog listing that group's
 * rules.
 */
package app.trips.map

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.util.Base64
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.GeneralListAdapter
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.generic_adapter.OnItemClickCallback
import com.privilor.fleetmanger.models.main.vehicle.details.alerts.AlertFilter
import com.privilor.fleetmanger.models.main.vehicle.details.alerts.AlertRule
import com.privilor.fleetmanger.models.main.vehicle.details.trips.Trip
import com.privilor.fleetmanger.models.main.vehicle.details.trips.snap.SnapToRoadResponse
import com.privilor.fleetmanger.utils.models.getOAuth
import com.privilor.fleetmanger.utils.models.getSnapToRoad
import app.network.RetrofitProvider
import app.ui.base.BaseFragment
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Open so subclasses can supply the MapView, override clearMapResources and extend drawTrip or
 * drawAlerts; each lifecycle override forwards to mapView only when it is set.
 */
open class BaseTripsFragment : BaseFragment(), OnMapReadyCallback, OnItemClickCallback {
    /**
     * Set by subclasses; while it is null, the lifecycle forwards below are skipped.
     */
    var mapView: MapView? = null
    /**
     * Assigned only in onMapReady; draw calls made earlier go through ?. and leave the map
     * untouched.
     */
    var googleMap: GoogleMap? = null

    override fun onMapReady(googleMap: GoogleMap) {
        // Requires the fragment to be attached, since context and activity are dereferenced with
        // !! here.
        val style = MapStyleOptions.loadRawResourceStyle(context!!, R.raw.style_uber)
        googleMap.setMapStyle(style)
        MapsInitializer.initialize(context!!)
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isIndoorLevelPickerEnabled = false
        this.googleMap = googleMap
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        val outMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(outMetrics)

        // Every path of this listener returns true, so the click is consumed and the map's default
        // marker behaviour, such as moving the camera to the marker, does not run.
        this.googleMap!!.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                // Grouped alert markers carry their rule list as the tag, and only those open the
                // filter dialog; untagged markers show their info window and are consumed here
                // without a dialog.
                val alertRules = if (marker.tag != null) {
                    // Only drawAlerts sets marker tags, and only to an alert's alertRules list,
                    // which is what this cast relies on.
                    marker.tag as List<AlertRule>
                } else {
                    marker.showInfoWindow()
                    return true
                }

                if (alertRules.isNullOrEmpty()) {
                    return true
                }

                // Each rule is copied with just its image and name and wrapped in an AlertFilter
                // row for the dialog list.
                val filterList = arrayListOf<AlertFilter>()
                alertRules.toList().forEach {
                    filterList.add(
                        AlertFilter(
                            AlertRule(
                                image = it.image,
                                name = it.name
                            )
                        )
                    )
                }
                if (filterList.isNullOrEmpty()) {
                    return true
                }

                // The dialog uses the hosting activity as its context and the app's dialog theme.
                val alertFiltersDialog = activity?.let {
                    Dialog(it, R.style.Theme_Dialog)
                }

                alertFiltersDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                alertFiltersDialog?.setContentView(R.layout.dialog_alert_filters)

                // Stretched to fill the window in both directions.
                alertFiltersDialog?.window?.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )


                // Row clicks in the dialog go to this fragment's onItemClicked, which is empty
                // here unless a subclass overrides it; rows are bound through data binding with
                // the given variable id.
                val adapter = GeneralListAdapter(
                    context = context!!,
                    data = filterList,
                    onItemClickCallback = this@BaseTripsFragment,
                    isBinding = true,
                    variableId = 21
                )
                val recyclerView = alertFiltersDialog?.findViewById<RecyclerView>(R.id.rv_filters)
                val txtTitle = alertFiltersDialog?.findViewById<TextView>(R.id.txt_title)
                txtTitle?.text = getString(R.string.alerts)
                recyclerView!!.layoutManager = LinearLayoutManager(recyclerView.context)
                recyclerView.adapter = adapter
                alertFiltersDialog?.show()
                return true
            }
        })
    }

    open fun clearMapResources() {}

    /**
     * Clears all markers and lines first, so each call is a full redraw; a trip without a start
     * location leaves the map empty.
     */
    open fun drawTrip(trip: Trip) {
        googleMap?.clear()

        if (trip.startLocation == null) {
            return
        }

        var endPoint: MarkerOptions? = null
        val points = ArrayList<LatLng>()
        val line = PolylineOptions()
        val builder = LatLngBounds.Builder()
        val startPoint: MarkerOptions
        // An active trip with no crumbs gets a single marker with the active icon, placed at its
        // end location, and no separate end marker.
        if (trip.isActive && trip.crumbs == null) {
            startPoint = MarkerOptions().position(LatLng(trip.endLocation?.lat!!, trip.endLocation?.lng!!))
            startPoint.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_active_marker))
        } else {
            startPoint =
                MarkerOptions().position(LatLng(trip.startLocation?.lat!!, trip.startLocation?.lng!!))
            startPoint.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_a_map))

            // Otherwise the end marker, when an end latitude exists, uses the active icon while
            // the trip is active and ic_b_map once it is not.
            if (trip.endLocation?.lat != null) {
                val drawable = if (trip.isActive) R.drawable.ic_active_marker
                else R.drawable.ic_b_map

                endPoint = MarkerOptions().position(LatLng(trip.endLocation?.lat!!, trip.endLocation?.lng!!))
                endPoint.icon(BitmapDescriptorFactory.fromResource(drawable))
            }
        }

        googleMap?.addMarker(startPoint)
        if (endPoint != null) googleMap?.addMarker(endPoint)

        // With crumbs, the polyline runs start, path points, end, and each of them is added to the
        // bounds; without crumbs only the markers frame the camera.
        if (!trip.crumbs.isNullOrEmpty()) {
            builder.include(startPoint.position)
            points.add(startPoint.position)

            // Stays empty when a snap request is started instead, so this pass has only start and
            // end, fails the size check below, and draws no line until the redraw.
            var pathPoints: List<LatLng>? = arrayListOf()
            context!!.let { context ->
                if (getSnapToRoad(context)) {
                    if (trip.snapToRoadResponse != null) {
                        // Snapped points are used only when the response has no warning and at
                        // least one point; they replace the crumbs entirely between start and end.
                        if (trip.snapToRoadResponse?.warningMessage == null && trip.snapToRoadResponse?.snappedPoints != null && trip.snapToRoadResponse?.snappedPoints?.isNotEmpty()!!) {
                            val pointsList: MutableList<LatLng> = mutableListOf()
                            if (trip.snapToRoadResponse?.snappedPoints != null && trip.snapToRoadResponse?.snappedPoints?.isNotEmpty()!!) {
                                trip.snapToRoadResponse!!.snappedPoints?.indices!!.forEach {
                                    val snapLatLng = LatLng(
                                        trip.snapToRoadResponse
                                            ?.snappedPoints
                                            ?.get(it)
                                            ?.location?.latitude!!,
                                        trip.snapToRoadResponse
                                            ?.snappedPoints
                                            ?.get(it)
                                            ?.location?.longitude!!
                                    )
                                    pointsList.add(snapLatLng)
                                    builder.include(snapLatLng)
                                }
                            }
                            pathPoints = pointsList
                        } else {
                            // The failure is shown as a toast, then the raw crumbs are drawn and
                            // added to the bounds.
                            showToast(activity, getString(R.string.snap_to_road_failed))
                            pathPoints = toLatLngList(
                                trip.crumbs,
                                builder
                            )
                        }
                    } else {
                        // no snapped route yet: request it, the trip is drawn again once it arrives
                        fetchSnapToRoadRoute(trip)
                    }
                } else {
                    pathPoints = toLatLngList(
                        trip.crumbs,
                        builder
                    )
                }
            }


            points.addAll(pathPoints!!)
            endPoint?.let {
                builder.include(it.position)
                points.add(it.position)
            }

            // Needs at least three points. For example, start, one crumb and end give 3 and draw a
            // line, while start and one crumb with no end give 2 and draw none.
            if (points.isNotEmpty() && points.size > 2) {
                // Geodesic segments follow the earth's curvature rather than straight screen
                // lines.
                line.geodesic(true)
                line.color(context!!.resources.getColor(R.color.colorTextHint))
                line.addAll(points)
                val finalLine = googleMap?.addPolyline(line)
                finalLine?.isClickable = true
            }
        } else {
            builder.include(startPoint.position)

            if (endPoint != null) {
                builder.include(endPoint.position)
            }
        }

        val displaySize = Point()
        (context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay?.getSize(
            displaySize
        )

        // The padding is in pixels around the bounds. Both branches include at least the start
        // marker, so build() never runs on an empty builder.
        val cameraPadding = 100
        val cu = CameraUpdateFactory.newLatLngBounds(builder.build(), cameraPadding)
        googleMap?.moveCamera(cu)

        // drawAlerts then reframes the camera on the alerts alone, replacing the trip framing just
        // set.
        if (trip.isAlertClicked) {
            drawAlerts(trip)
        }
    }

    /**
     * The scope runs on the main dispatcher, so drawTrip can touch the map right after the await;
     * cancelling job in onDestroy stops pending requests from redrawing.
     */
    private val job = Job()
    private val scope = CoroutineScope(job + Dispatchers.Main)
    /**
     * Calls createOAuthRetrofit for the roads host before reading RetrofitProvider.oAuthService,
     * so the two calls must stay in this order; the request carries the path from buildCrumbPath
     * and the Maps key.
     */
    fun fetchSnapToRoadRoute(trip: Trip) {
        val application = requireNotNull(activity).application
        scope.launch {
            RetrofitProvider.createOAuthRetrofit(
                app = application,
                "https://roads.googleapis.com/",
                true,
                getOAuth(application)
            )
            val apiService = RetrofitProvider.oAuthService
            val request = apiService.snapToRoads(
                url = "https://roads.googleapis.com/v1/snapToRoads",
                path = buildCrumbPath(trip),
                key = getString(R.string.google_maps_key)
            )
            try {
                // await suspends without blocking the main thread; any exception it throws lands
                // in the catch below.
                val res = request.await()

                if (res.isSuccessful && res.body() != null) {
                    // The response is stored on the trip before redrawing, so the next drawTrip
                    // call takes the snapped branch instead of requesting again. A warned or empty
                    // response is still stored, so the redraw falls back to crumbs, with the
                    // error, rather than looping into another request.
                    trip.snapToRoadResponse = res.body()
                    drawTrip(trip)
                } else {
                    // An unsuccessful or bodiless response leaves the trip with no response, which
                    // sends it to the fallback after the try.
                    trip.snapToRoadResponse = null
                }
            } catch (exception: Exception) {
                trip.snapToRoadResponse = null
            }
            // A failed request draws the crumbs with the error through drawTrip's fallback, then
            // clears the response again; a cancelled one draws nothing.
            if (isActive && trip.snapToRoadResponse == null) {
                trip.snapToRoadResponse = SnapToRoadResponse()
                drawTrip(trip)
                trip.snapToRoadResponse = null
            }
        }
    }

    /**
     * Cancelling the job here ends any in-flight snap request before the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
        job.cancel()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    /**
     * The map view resumes before the fragment's own onResume runs.
     */
    override fun onResume() {
        mapView?.onResume()
        super.onResume()
    }

    /**
     * Subclasses release their map state through clearMapResources; the base version does nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearMapResources()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    /**
     * Converts crumbs to LatLng in order and widens the given bounds builder in place. Null or
     * empty input returns an empty list and leaves the builder unchanged.
     */
    fun toLatLngList(
        points: List<com.privilor.fleetmanger.models.main.vehicle.details.trips.points.Point>?,
        builder: LatLngBounds.Builder
    ): ArrayList<LatLng> {
        val pointsList: ArrayList<LatLng> = arrayListOf()
        if (points != null && !points.isNullOrEmpty()) {
            points.indices.forEach {
                val crumbLatLng = LatLng(points[it].lat, points[it].lng)
                pointsList.add(crumbLatLng)
                builder.include(crumbLatLng)
            }
        }
        return pointsList
    }


    /**
     * Adds one marker per alert at its open coordinates, with a blank icon and zIndex 1, and then
     * swaps in the decoded image asynchronously. Grouped alerts get their rule list as the tag
     * used by the click dialog. A null or empty list does nothing.
     */
    open fun drawAlerts(trip: Trip) {
        if (trip.alerts != null && trip.alerts?.size!! > 0) {
            var builder = LatLngBounds.Builder()
            trip.alerts?.indices!!.forEach {
                val alert = trip.alerts!![it]
                val marker = googleMap?.addMarker(
                    MarkerOptions()
                        .position(LatLng(alert.openLatitude!!, alert.openLongitude!!))
                        .title(alert.title)
                        .zIndex(1.0f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_empty))
                )

                if (trip.alerts!![it].isGrouped!! && marker != null) {
                    marker.tag = trip.alerts!![it].alertRules
                }

                // The icon comes from the alert's own image first; if it has none, a non-grouped
                // alert uses its first rule's image, and a grouped one keeps the blank icon.
                if (alert.image != null && marker != null) {
                    loadAlertImage(marker, alert.image!!)
                } else if (!trip.alerts!![it].isGrouped!!) {
                    trip.alerts!![it].alertRules?.get(0)?.let { alertRule ->
                        if (alertRule.image != null && marker != null) {
                            loadAlertImage(marker, alertRule.image!!)
                        }
                    }
                }

                builder.include(LatLng(alert.openLatitude!!, alert.openLongitude!!))
            }

            // Frames only the alert positions, replacing the trip framing set by drawTrip.
            val cameraPadding = 100
            val cu = CameraUpdateFactory.newLatLngBounds(builder.build(), cameraPadding)
            googleMap?.moveCamera(cu)
        }
    }


    /**
     * Decodes the Base64 text to bytes and lets Glide decode a bitmap for MarkerIconTarget to
     * apply; with(this) ties the request to this fragment's lifecycle.
     */
    fun loadAlertImage(marker: Marker, imageString: String) {
        val imageBytes = Base64.decode(imageString, Base64.DEFAULT)
        Glide
            .with(this)
            .asBitmap()
            .fitCenter()
            .load(imageBytes)
            .into(MarkerIconTarget(marker))
    }


    /**
     * Required by OnItemClickCallback for the alert filter dialog; rows do nothing unless a
     * subclass overrides this.
     */
    override fun onItemClicked(view: View, listableItem: Listable, position: Int) {
    }

    /**
     * Builds the pipe-separated path: for example, start (1.5,2.5), crumbs (3.5,4.5) and
     * (5.5,6.5), and end (7.5,8.5) give "1.5,2.5|3.5,4.5|5.5,6.5|7.5,8.5". Null or empty crumbs
     * give an empty string; start and end are added only when present.
     */
    private fun buildCrumbPath(
        trip: Trip
    ): String = buildString {
        if (trip.crumbs != null && trip.crumbs?.isNotEmpty()!!) {
            trip.startLocation?.let {
                append(
                    "%s,%s".format(
                        trip.startLocation?.lat,
                        trip.startLocation?.lng
                    )
                )
                append("|")
            }

            trip.crumbs?.indices?.forEach {
                append(
                    "%s,%s".format(
                        trip.crumbs?.get(it)?.lat,
                        trip.crumbs?.get(it)?.lng
                    )
                )

                if (it != trip.crumbs?.size?.minus(1)) {
                    // not last one - add separator
                    append("|")
                } else {
                    // last one - add separator and end location
                    trip.endLocation?.let { endLocation ->
                        append(
                            "|%s,%s".format(
                                endLocation.lat,
                                endLocation.lng
                            )
                        )
                    }
                }
            }
        }
    }
}
