/*
 * Builds AlertsVM with the Application it needs, because ViewModelProvider cannot supply
 * constructor arguments; asking for any other class throws IllegalArgumentException.
 */
package com.privilor.fleetmanger.viewmodels.main.vehicles.details.alerts

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AlertsVMFactory(private val application: Application) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AlertsVM::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AlertsVM(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
