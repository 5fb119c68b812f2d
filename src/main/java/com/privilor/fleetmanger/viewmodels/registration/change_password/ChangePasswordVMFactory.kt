/*
 * Gives ResetPasswordFragment a ChangePasswordVM built with the application. The requested class
 * is checked with isAssignableFrom before the unchecked cast, and any other class throws
 * IllegalArgumentException.
 */
package com.privilor.fleetmanger.viewmodels.registration.change_password

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ChangePasswordVMFactory(private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ChangePasswordVM::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ChangePasswordVM(application) as T
        } else throw IllegalArgumentException("Unknown ViewModel class")
    }
}
