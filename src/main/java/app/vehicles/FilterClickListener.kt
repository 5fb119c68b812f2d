/*
 * Each click toggles the view model's filterClicked flag, which must already hold a non-null
 * value.
 */
package app.vehicles

import android.view.View

class FilterClickListener(private val fragment: VehiclesFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.filterClicked.set(
            !fragment.viewModel.filterClicked
                .get()!!
        )
    }
}
