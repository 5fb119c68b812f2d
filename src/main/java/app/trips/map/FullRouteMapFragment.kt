/*
 * Shows one trip's route on a full-screen map, with a toggle for snapping the route to roads.
 * onCreateView creates the MapView, forwards onCreate to it and asks for the map. onViewCreated
 * reads the trip from "KEY_ROUTE" and wires the minimize and snap buttons. onMapReady draws the
 * route, and also the alerts when the trip was opened from an alert. The app bar stays hidden from
 * onResume until onStop. The snap choice is stored through getSnapToRoad and setSnapToRoad, using
 * the application.
 */
package app.trips.map

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.models.main.vehicle.details.trips.Trip
import com.privilor.fleetmanger.utils.models.getSnapToRoad
import com.privilor.fleetmanger.utils.models.setSnapToRoad
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView

class FullRouteMapFragment : BaseTripsFragment() {

    private lateinit var trip: Trip

    /*****
     * Snapping
     */
    private lateinit var application: Application

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result = inflater.inflate(R.layout.fragment_full_route_map, container, false)
        mapView = result.findViewById(R.id.mapview) as MapView?
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)

        return result
    }

    override fun onResume() {
        super.onResume()

        homeViewModel.changeAppBarVisibility(View.GONE)
    }

    override fun onStop() {
        super.onStop()

        homeViewModel.changeAppBarVisibility(View.VISIBLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireNotNull throws IllegalArgumentException if the fragment has no activity.
        application = requireNotNull(activity).application

        if (arguments != null) {
            // trip stays uninitialized when there are no arguments, and onMapReady or the snap
            // button would then throw.
            trip = arguments?.getParcelable("KEY_ROUTE")!!
        }

        view.findViewById<ImageView>(R.id.img_minimize).setOnClickListener {
            activity?.onBackPressed()
        }

        val imgSnap = view.findViewById<ImageView>(R.id.img_snap)
        // The icon starts out matching the stored preference.
        imgSnap.setImageResource(if (getSnapToRoad(application)) R.drawable.ic_snap_on else R.drawable.ic_snap_off)

        //Toggle snapping on click
        imgSnap.setOnClickListener {

            // Writes the flipped value first, so the reads below already see the new setting.
            setSnapToRoad(!getSnapToRoad(application), application)

            imgSnap.setImageResource(if (getSnapToRoad(application)) R.drawable.ic_snap_on else R.drawable.ic_snap_off)

            if (getSnapToRoad(application)) {

                // The snapped route is fetched only while the trip has no stored snap response;
                // after that, drawTrip is used.
                if (trip.snapToRoadResponse == null) {

                    fetchSnapToRoadRoute(trip)
                } else {
                    drawTrip(trip)
                }
            } else {
                // Turning snapping off redraws the trip right away, with no fetch.
                drawTrip(trip)
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)

        // Depends on trip having been set in onViewCreated.
        drawTrip(trip)

        if (trip.isAlertClicked)
            drawAlerts(trip)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
