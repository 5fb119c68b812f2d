package app.streaming.factory

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.privilor.fleetmanger.viewmodels.main.vehicles.stream.StreamingViewModel

/**
 * Builds the StreamingViewModel of the player screens with the application it needs. The cast is
 * checked by isAssignableFrom before it is made.
 */
@Suppress("UNCHECKED_CAST")
class StreamingViewModelFactory(val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is true for StreamingViewModel and its supertypes. A subclass of it is not matched
        // and falls through to the exception.
        if (modelClass.isAssignableFrom(StreamingViewModel::class.java)) {
            return StreamingViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
