/*
 * Applies each non-null visibility value, such as View.GONE, to the llProgressBar view; null
 * values leave the bar unchanged.
 */
package app.vehicles

import android.view.View
import androidx.lifecycle.Observer
import app.resources.ViewIds

class ProgressVisibilityObserver(private val fragment: VehiclesFragment) :
    Observer<Int?> {
    override fun onChanged(visibility: Int?) {
        if (visibility != null) fragment.requireView().findViewById<View>(ViewIds.llProgressBar)
            .setVisibility(visibility)
    }
}
