/*
 * Lets ViewModelProvider create LoginViewModel with the Application it needs; a request for any
 * other class throws IllegalArgumentException.
 */
package com.privilor.fleetmanger.viewmodels.registration.user

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LoginViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            // The cast holds because the check above confirmed that T is a supertype of
            // LoginViewModel.
            @Suppress("UNCHECKED_CAST")
            return LoginViewModel(application) as T
        } else throw IllegalArgumentException("Unknown ViewModel class")
    }
}
