package com.privilor.fleetmanger.viewmodels.registration.forgot_password

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ForgotPasswordVMFactory(private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ForgotPasswordVM::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ForgotPasswordVM(application) as T
        } else throw IllegalArgumentException("Unknown ViewModel class")
    }
}
