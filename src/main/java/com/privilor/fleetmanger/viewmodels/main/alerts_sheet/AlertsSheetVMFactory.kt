/*
 * Creates AlertsSheetVM with the stored application; a request for any other class throws
 * IllegalArgumentException, but isAssignableFrom also accepts supertypes of AlertsSheetVM.
 */
package com.privilor.fleetmanger.viewmodels.main.alerts_sheet

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AlertsSheetVMFactory(val application: Application) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AlertsSheetVM::class.java)) {
            return AlertsSheetVM(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
