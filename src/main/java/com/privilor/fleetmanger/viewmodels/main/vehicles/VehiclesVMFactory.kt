/*
 * Builds VehiclesVM with the Application when a ViewModelProvider asks for VehiclesVM or a
 * supertype of it. The unchecked cast is suppressed, and any other class throws
 * IllegalArgumentException.
 */
package com.privilor.fleetmanger.viewmodels.main.vehicles

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class VehiclesVMFactory(val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(VehiclesVM::class.java)) {
            return VehiclesVM(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
