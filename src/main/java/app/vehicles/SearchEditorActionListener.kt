package app.vehicles

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class SearchEditorActionListener(private val fragment: VehiclesFragment) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        // The Search key reloads from scratch and hides the keyboard; returning false leaves the
        // default IME handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.reloadVehicles(true)
            fragment.hideKeyboard(fragment.application)
        }
        return false
    }
}
