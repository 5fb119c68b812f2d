/*
 * Applies each emitted integer as the visibility of the trips progress bar, and a null value
 * leaves the bar unchanged.
 */
package app.trips.map

import android.view.View
import androidx.lifecycle.Observer

class ProgressObserver(val fragment: TripsFragment):Observer<Any?>{
    override fun onChanged(t: Any?) {
        (t as Int?)?.let {
            fragment.requireView().findViewById<View>(app.resources.ViewIds.llProgressBarTrips).visibility =
                    it
        }
    }

}
