/*
 * Debounces typing in the search field. Once the field's tag is true, each text change cancels the
 * pending message 100 and posts a new one 300 ms later.
 */
package app.vehicles

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText
import app.resources.ViewIds

class SearchTextWatcher(private val fragment: VehiclesFragment) : TextWatcher {
    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // While the tag is false, text changes schedule no search.
        if (fragment.requireView().findViewById<TextInputEditText>(ViewIds.edtSearch)
                .getTag() as Boolean
        ) {
            // restart the delayed search so it only runs once typing pauses
            fragment.callbackHandler!!.removeMessages(100)
            fragment.callbackHandler!!.sendEmptyMessageDelayed(100, 300)
        }
    }

    override fun afterTextChanged(editable: Editable) {}

}
