/*
 * Replaces the cluster manager's items with the new vehicle list. When shouldBoundMap is set, it
 * fits the camera around every vehicle with 130 px padding. It then reclusters. A null or empty
 * list returns early and leaves the previous markers.
 */
package app.dashboard

import androidx.lifecycle.Observer
import com.privilor.fleetmanger.models.main.vehicle.map.Vehicle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds

class MapClusterObserver(private val fragment: DashboardFragment): Observer<List<Vehicle>?>{
    override fun onChanged(t: List<Vehicle>?) {
        if (t.isNullOrEmpty())
            return
        fragment.clusterManager?.clearItems()
        fragment.clusterManager?.addItems(t)
        // Until the map is ready (no cluster manager yet) the camera is bounded by onMapReady.
        if (fragment.viewModel.shouldBoundMap && fragment.clusterManager != null) {
            val bounds = LatLngBounds.Builder().apply {
                t.forEach { include(it.position) }
            }.build()
            val cameraLoc = CameraUpdateFactory.newLatLngBounds(bounds,130)
            fragment.gmap.moveCamera(cameraLoc)
        }
        // Clustering runs after the items change so the markers on the map reflect the new list.
        fragment.clusterManager?.cluster()
    }
}
