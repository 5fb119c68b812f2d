package app.vehicles

import android.os.Handler
import android.os.Message

class SearchMessageCallback(private val fragment: VehiclesFragment) :
    Handler.Callback {
    override fun handleMessage(message: Message): Boolean {
        // Message 100 is the debounced search sent by SearchTextWatcher; false reloads without
        // the progress bar.
        if (message.what == 100) {
            fragment.reloadVehicles(false)
        }
        return false
    }
}
