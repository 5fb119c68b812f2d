/*
 * Loads images for visible vehicles only while the fragment is attached, the list has a layout
 * manager and the fragment has an adapter.
 */
package app.vehicles

import androidx.recyclerview.widget.RecyclerView
import app.resources.ViewIds

class RecyclerRefreshRunnable(private val fragment: VehiclesFragment) : Runnable {
    override fun run() {
        if (fragment.isAdded()) {
            if (fragment.view
                    ?.findViewById<RecyclerView>(ViewIds.rv_vehicles) != null && fragment.requireView()
                    .findViewById<RecyclerView>(ViewIds.rv_vehicles).getLayoutManager() != null && fragment.adapter != null
            ) fragment.loadVisibleVehicleImages()
        }
        // Drops any further pending runs of this runnable from delayHandler.
        fragment.delayHandler.removeCallbacks(this)
    }
}
