/*
 * Turns a chip selection in the vehicle filter group into a filter keyword on the view model, then
 * reloads the vehicle list.
 */
package app.vehicles

import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import app.resources.ViewIds

class FilterChipListener(private val fragment: VehiclesFragment) :
    ChipGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        // NO_ID means no chip is checked; the current filter stays and no reload happens.
        if (checkedId == View.NO_ID) {
            return
        }
        // Each branch compares checkedId with one chip's id looked up in the current view. For
        // example, chip_on_trips gives "OnTrips", and an id matching none of the eight chips falls
        // back to "All", the same as chip_all.
        fragment.viewModel.filter = (
            if (checkedId == fragment.requireView().findViewById<Chip>(ViewIds.chip_all)
                    .getId()
            ) "All" else if (checkedId == fragment.requireView().findViewById<Chip>(
                    ViewIds.chip_on_trips
                ).getId()
            ) "OnTrips" else if (checkedId == fragment.requireView().findViewById<Chip>(
                    ViewIds.chip_active_alerts
                ).getId()
            ) "ActiveAlerts" else if (checkedId == fragment.requireView().findViewById<Chip>(
                    ViewIds.chip_available_vehicle
                ).getId()
            ) "Available" else if (checkedId == fragment.requireView().findViewById<Chip>(
                    ViewIds.chip_idling_mode
                ).getId()
            ) "Idling" else if (checkedId == fragment.requireView().findViewById<Chip>(
                    ViewIds.chip_vehicles_with_streaming
                ).getId()
            ) "Streaming" else if (checkedId == fragment.requireView().findViewById<Chip>(
                    ViewIds.chip_on_vehicles
                ).getId()
            ) "On" else if (checkedId == fragment.requireView().findViewById<Chip>(
                    ViewIds.chip_off_vehicles
                ).getId()
            ) "Off" else "All"
        )
        // true shows the progress bar, unlike the debounced search, which passes false.
        fragment.reloadVehicles(true)
    }
}
