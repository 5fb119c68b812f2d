/*
 * Renders each vehicle page from the view model. A non-empty result first resolves every vehicle's
 * address, then either builds the adapter and list setup on the first delivery or appends to the
 * existing adapter. Afterwards it attaches the load-more listener on the first page and loads
 * vehicle images. An empty result shows the no-results text only before any adapter exists.
 * Whether the fragment's adapter is null decides between first load and paging.
 */
package app.vehicles

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.ViewIds
import com.privilor.fleetmanger.generic_adapter.GeneralListAdapter
import com.privilor.fleetmanger.models.main.vehicle.map.Vehicle

class VehicleListObserver(val fragment: VehiclesFragment) : Observer<List<Vehicle>?> {
    override fun onChanged(vehicles: List<Vehicle>?) {
        if (vehicles != null && vehicles.isNotEmpty()) {
            fragment.requireView().findViewById<RecyclerView>(ViewIds.rv_vehicles).visibility =
                View.VISIBLE
            fragment.requireView().findViewById<TextView>(ViewIds.txt_no_results).visibility =
                View.GONE
            // Addresses are resolved for each vehicle in vehicleLiveData's current value, not the
            // delivered list; with three vehicles the loop runs for indices 0 through 2.
            val indices: IntRange? = fragment.viewModel.vehicleLiveData
                .value?.indices
            for (i in indices!!.first..indices.last) {
                fragment.viewModel.vehicleLiveData.value!![i].setAddressFromLocation(
                    fragment.application
                )
            }
            // The first non-empty delivery creates the adapter over the live data list and
            // configures the RecyclerView once.
            if (fragment.adapter == null) {
                fragment.adapter = GeneralListAdapter(
                    fragment.application,
                    fragment.viewModel.vehicleLiveData.value!!,
                    fragment,
                    true,
                    21
                )
                val dividerItemDecoration = DividerItemDecoration(
                    fragment.requireView()
                        .findViewById<RecyclerView>(ViewIds.rv_vehicles)
                        .getContext(),
                    DividerItemDecoration.VERTICAL
                )
                // The divider is added only when the list has no decorations, so setting up a new
                // adapter on the same view does not stack dividers.
                if (fragment.requireView()
                        .findViewById<RecyclerView>(ViewIds.rv_vehicles).itemDecorationCount == 0
                ) fragment.requireView()
                    .findViewById<RecyclerView>(ViewIds.rv_vehicles)
                    .addItemDecoration(dividerItemDecoration)
                fragment.requireView().findViewById<RecyclerView>(ViewIds.rv_vehicles)
                    .setHasFixedSize(true)
                fragment.requireView().findViewById<RecyclerView>(ViewIds.rv_vehicles)
                    .setLayoutManager(
                        LinearLayoutManager(
                            fragment.requireView()
                                .findViewById<RecyclerView>(ViewIds.rv_vehicles)
                                .getContext()
                        )
                    )
                fragment.requireView()
                    .findViewById<RecyclerView>(ViewIds.rv_vehicles).adapter = fragment.adapter
            } else {
                // Later pages remove the loading footer before new rows are appended, so the
                // footer does not remain between pages.
                fragment.adapter!!.removeLoadingView()
                // While itemClicked is set, this delivery is not appended; the flag is cleared
                // below, so only one delivery is skipped.
                if (!fragment.itemClicked) {
                    fragment.adapter?.addData(
                        fragment.viewModel.vehicleLiveData.value!!
                    )
                }
                // Posting runs the adapter refresh on a later pass of the UI thread rather than
                // inside this callback.
                fragment.requireView().findViewById<RecyclerView>(ViewIds.rv_vehicles)
                    .post(AdapterRefreshRunnable(this))
                // Marks the current page as loaded on the scroll listener before the next page is
                // requested.
                fragment.scrollListener.setLoaded()
                fragment.itemClicked = false
            }
            // The load-more listener is attached only while pageNumber is 1 or lower, that is, on
            // the first page.
            if (fragment.viewModel.pageNumber <= 1) fragment.attachLoadMoreListener()
            fragment.loadVisibleVehicleImages()
            // Images are applied only once the adapter holds at least one item.
            if (fragment.adapter != null && fragment.adapter!!.mItems != null && (if (fragment.adapter != null) fragment.adapter!!.mItems else null)!!
                    .size > 0
            ) fragment.applyVehicleImages()
        } else {
            // With no adapter yet, an empty result hides the list and shows the no-results text.
            if (fragment.adapter == null) {
                fragment.requireView().findViewById<RecyclerView>(ViewIds.rv_vehicles).visibility =
                    View.GONE
                fragment.requireView().findViewById<TextView>(ViewIds.txt_no_results).visibility =
                    View.VISIBLE
            } else {
                // An empty later page only removes the loading footer and keeps the rows already
                // shown.
                fragment.adapter!!.removeLoadingView()
            }
        }
    }
}
