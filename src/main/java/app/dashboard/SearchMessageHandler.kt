/*
 * Handles the debounced search message 100. It flags that the map should be fitted to the results,
 * then requests vehicles matching the search field's current text.
 */
package app.dashboard

import android.os.Handler
import android.os.Message
import app.resources.ViewIds
import com.google.android.material.textfield.TextInputEditText

class SearchMessageHandler(val fragment: DashboardFragment): Handler.Callback{
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            100 -> {
                fragment.viewModel.shouldBoundMap = true
                fragment.viewModel.getVehicles(
                    fragment.requireView().findViewById<TextInputEditText
                            >(ViewIds.edtSearch).text.toString())
            }
        }
        // Returning false lets the Handler run its own handleMessage as well.
        return false
    }
}
