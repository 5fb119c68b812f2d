/*
 * The snackbar's refresh action dismisses it, drops the adapter, the selection and the map
 * drawings, then reloads the trips so the list is rebuilt from the start.
 */
package app.trips.map

import android.view.View

class RefreshClickListener(val fragment: TripsFragment):View.OnClickListener{
    override fun onClick(v: View?) {
        fragment.snackbar?.dismiss()
        fragment.adapter = null
        fragment.selectedTrip = null
        fragment.googleMap?.clear()
        fragment.selectedIndex = -1
        fragment.viewModel.getTrips(true, true, true)
    }
}
