/*
 * Debounces typing in the search field. Once the field's tag is true, each text change cancels any
 * pending message 100 and posts a new one 300 ms later. Only the last change in a burst reaches
 * SearchMessageHandler.
 */
package app.dashboard

import android.text.Editable
import android.text.TextWatcher
import app.resources.ViewIds
import com.google.android.material.textfield.TextInputEditText

class SearchTextWatcher(val fragment: DashboardFragment): TextWatcher{
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // do nothing
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (fragment.requireView().findViewById<TextInputEditText
                    >(ViewIds.edtSearch)!!.tag as Boolean) {
            val handler = fragment.handler
            // Removing the pending message restarts the window. For example, keystrokes at 0, 200
            // and 400 ms produce a single search at 700 ms.
            handler!!.removeMessages(100)
            handler!!.sendEmptyMessageDelayed(
                100,
                300
            )
        }
    }

    override fun afterTextChanged(s: Editable) {
        // do nothing
    }
}
