/*
 * Any focus change, gained or lost, sets the search field's tag to true, which SearchTextWatcher
 * requires before it schedules searches.
 */
package app.vehicles

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import app.resources.ViewIds

class SearchFocusListener(private val fragment: VehiclesFragment) :
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        fragment.requireView().findViewById<TextInputEditText>(ViewIds.edtSearch).tag = true
    }
}
