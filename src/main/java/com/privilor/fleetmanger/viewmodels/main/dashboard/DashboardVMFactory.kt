/*
 * Lets ViewModelProvider build DashboardVM with the Application its constructor needs. A request
 * for any class that DashboardVM cannot be assigned to throws IllegalArgumentException.
 */
package com.privilor.fleetmanger.viewmodels.main.dashboard

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DashboardVMFactory(
    private val application: Application
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DashboardVM::class.java)) {
            return DashboardVM(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
