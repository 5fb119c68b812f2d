/*
 * Lets ViewModelProvider build RegistrationVM with the application it needs. isAssignableFrom
 * checks the requested class before the unchecked cast, and any other class throws
 * IllegalArgumentException.
 */
package com.privilor.fleetmanger.viewmodels.registration

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RegistrationVmFactory(private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(RegistrationVM::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return RegistrationVM(application) as T
        } else throw IllegalArgumentException("Unknown ViewModel class")
    }
}
