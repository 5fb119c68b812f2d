/*
 * Reacts to each new trip list from the view model by updating the trips RecyclerView, the map and
 * load-more scrolling. A non-empty emission is read back from tripsLiveData, and each trip gets
 * the vehicle's device code and its addresses. With no adapter yet (the first load, or after
 * RefreshClickListener cleared it), it builds the adapter and list layout and positions the map.
 * Otherwise it treats the emission as a later page or an update, appending data or offering a
 * refresh snackbar. On first pages it replaces the scroll listener, whose callback requests the
 * next page through LoadMoreListener.
 */
package app.trips.map

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.GeneralListAdapter
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.generic_adapter.RecyclerViewLoadMoreScroll
import com.privilor.fleetmanger.models.main.vehicle.details.trips.Trip
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar

class TripsListObserver(val fragment: TripsFragment):Observer<Any?>{
    override fun onChanged(items: Any?) {
        if (items != null && (items as List<Trip>).isNotEmpty()) {
            // The emitted value is only checked for emptiness, and the trips come from
            // tripsLiveData, whose value must already be set or the !! throws.
            var trips = fragment.viewModel.tripsLiveData.value!!
            // Every trip gets the device code of the vehicle, which is null when the vehicle has
            // no device.
            trips.forEachIndexed { index, trip ->
                trip.deviceCode = fragment.vehicle.device?.deviceCode
                trips[index].fillStartAndEndAddresses(fragment.application)
            }

            fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(app.resources.ViewIds.rv_trips).visibility =
                    View.VISIBLE
            fragment.requireView().findViewById<TextView>(app.resources.ViewIds.txt_no_results_trips).visibility =
                    View.GONE

            // A null adapter means a first page or a refresh, since RefreshClickListener sets it
            // to null, and this is the only place the adapter is created.
            if (fragment.adapter == null)
            {
                fragment.adapter = GeneralListAdapter(
                        fragment.application,
                        trips,
                        fragment,
                        true,
                        21
                )
                // A refresh takes this path again with the same list, which keeps its one divider.
                if (fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(app.resources.ViewIds.rv_trips).itemDecorationCount == 0)
                fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(app.resources.ViewIds.rv_trips).addItemDecoration(
                        androidx.recyclerview.widget.DividerItemDecoration(
                                fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(app.resources.ViewIds.rv_trips).context,
                                androidx.recyclerview.widget.DividerItemDecoration.VERTICAL
                        )
                )



                fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(app.resources.ViewIds.rv_trips).setHasFixedSize(true)
                // When the newest trip is active, the list is drawn on the map at once, and that
                // trip's addresses are filled again after drawing.
                if (trips[0].isActive) {
                    fragment.drawTripsOnMap(trips, true)
                    trips[0].fillStartAndEndAddresses(fragment.application)
                }

                fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(app.resources.ViewIds.rv_trips).layoutManager =
                        androidx.recyclerview.widget.LinearLayoutManager(fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(app.resources.ViewIds.rv_trips).context)
                fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(app.resources.ViewIds.rv_trips).adapter =
                        fragment.adapter

                // When the view model knows a current position, a marker goes there and the camera
                // fits that single point with 100 pixels of padding.
                if (fragment.viewModel.tripData.get() != null && fragment.viewModel.tripData.get()!!.currentLatLng != null) {
                    val latLng = fragment.viewModel.tripData.get()!!.currentLatLng

                    var builder = LatLngBounds.Builder()
                    // If the map is not ready, no marker is added, but the raw position still
                    // seeds the bounds, so build() has a point to include.
                    builder.include(fragment.googleMap?.addMarker(MarkerOptions()
                            .position(latLng!!)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_a_map)))?.position ?: latLng!!)
                    val bounds = builder.build()
                    val cu = CameraUpdateFactory.newLatLngBounds(bounds, 100)
                    fragment.googleMap?.moveCamera(cu)
                }
            } else {
                // Any loading row added by LoadMoreListener is removed first, so the count
                // comparison below sees only trips.
                fragment.adapter?.removeLoadingView()
                // Data is appended only for pages after the first while isLoadingMore is false,
                // and the whole current tripsLiveData value is passed to addData.
                if (!fragment.isLoadingMore && fragment.viewModel.pageNumber > 1) {
                    fragment.adapter?.addData(fragment.viewModel.tripsLiveData.value as List<Listable>)
                }


                // Equal counts (20 rows against a list of 20) mean nothing new has arrived, so the
                // map is redrawn. Any difference (21 against 20) shows the refresh snackbar
                // instead.
                if (fragment.adapter?.itemCount == fragment.viewModel.tripsLiveData.value!!.size) {
                    if (fragment.adapter?.itemCount!! > 0) {
                        val oldTrip = (fragment.adapter?.getItem(0) as Trip)

                        if (fragment.selectedTrip != null) {
                            // The flag says whether the selected trip is still the adapter's first
                            // trip, compared by actRouteId.
                            fragment.drawTripsOnMap(trips, fragment.selectedTrip!!.actRouteId == oldTrip.actRouteId)
                            trips[0].fillStartAndEndAddresses(fragment.application)
                        }
                    }
                }

                else {
                    // The snackbar stays until it is dismissed, and its action runs
                    // RefreshClickListener, which rebuilds the list through the null-adapter path.
                    fragment.snackbar = Snackbar.make(
                            fragment.requireView().findViewById<ConstraintLayout>(app.resources.ViewIds.cordinate),
                            fragment.getString(R.string.msg_new_route)
                            ,Snackbar.LENGTH_INDEFINITE
                    ).setTextColor(Color.WHITE)
                            .setAction(
                                    fragment.getString(R.string.refresh),
                                    RefreshClickListener(fragment)
                            )
                    fragment.snackbar?.show()
                }




                // The adapter refresh is posted to the RecyclerView's queue, so it runs later on
                // the main thread rather than inside this callback.
                fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(app.resources.ViewIds.rv_trips).post(
                        AdapterRefresher(this)
                )
                // Marks the load as finished so the scroll listener can fire again, and the !!
                // needs a listener set up by an earlier first page.
                fragment.scrollListener!!.setLoaded()
                fragment.isLoadingMore = false

            }
            // The scroll listener is set up only on the first page, in place of the one an earlier
            // first page (a refresh) set up; this needs the layout manager assigned above.
            if (fragment.viewModel.pageNumber <= 1) {
                fragment.scrollListener?.let { fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(app.resources.ViewIds.rv_trips).removeOnScrollListener(it) }
                fragment.scrollListener = RecyclerViewLoadMoreScroll(
                        fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(app.resources.ViewIds.rv_trips).layoutManager as LinearLayoutManager
                )
                fragment.scrollListener!!.setOnLoadMoreListener(LoadMoreListener(fragment))

                fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(app.resources.ViewIds.rv_trips).addOnScrollListener(fragment.scrollListener!!)
            }

        } else {
            // With a list already shown, an empty or null emission leaves it in place, and the
            // no-results text appears only before the first list is built.
            if (fragment.adapter == null) {
                fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(app.resources.ViewIds.rv_trips).visibility =
                        View.GONE
                fragment.requireView().findViewById<TextView>(app.resources.ViewIds.txt_no_results_trips).visibility =
                        View.VISIBLE
            }

        }
    }

}
