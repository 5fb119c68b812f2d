/*
 * Stores received route points as crumbs on the viewModel trip at currentTrip's actPosition, then
 * redraws that trip. A null list is ignored.
 */
package app.trips.map

import androidx.lifecycle.Observer
import com.privilor.fleetmanger.models.main.vehicle.details.trips.points.Point

internal class TripsObserver(val tripsFragment: TripsFragment) : Observer<List<Point>?> {
    override fun onChanged(list: List<Point>?) {
        if (list != null) {
            tripsFragment.viewModel.tripsList[tripsFragment.currentTrip?.actPosition!!].crumbs = list

            tripsFragment.drawTrip(tripsFragment.viewModel.tripsList[tripsFragment.currentTrip?.actPosition!!])
        }
    }
}
