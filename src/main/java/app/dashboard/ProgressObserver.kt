/*
 * Applies each emitted value directly as the progress overlay's visibility, so it must be a View
 * visibility constant.
 */
package app.dashboard

import android.view.View
import androidx.lifecycle.Observer
import app.resources.ViewIds

class ProgressObserver(private val fragment: DashboardFragment): Observer<Int?> {
    override fun onChanged(t: Int?) {
        fragment.requireView().findViewById<View>(ViewIds.llProgressBar).visibility = t!!
    }
}
