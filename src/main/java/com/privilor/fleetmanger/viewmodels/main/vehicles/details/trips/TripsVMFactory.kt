/*
 * Creates TripsVM with the stored Application, which TripsVM needs as a constructor argument. A
 * request for any class TripsVM cannot be assigned to throws IllegalArgumentException.
 */
package com.privilor.fleetmanger.viewmodels.main.vehicles.details.trips

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class TripsVMFactory(private val application: Application) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(TripsVM::class.java)) {
            return TripsVM(
                application
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
