/*
 * Sets the search field's tag to true on any focus change, gained or lost. SearchTextWatcher
 * debounces searches only while that tag is true.
 */
package app.dashboard

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import app.resources.ViewIds

class SearchFocusListener(val fragment: DashboardFragment): View.OnFocusChangeListener{
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        fragment.requireView().findViewById<TextInputEditText
                >(ViewIds.edtSearch)!!.tag = true
    }
}
