/*
 * Builds AboutVM with the Application for a ViewModelProvider. A request for AboutVM or any of its
 * supertypes succeeds, and any other class throws IllegalArgumentException.
 */
package com.privilor.fleetmanger.viewmodels.main.menu.about

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AboutVMFactory(val application: Application) : ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AboutVM::class.java)) {
            return AboutVM(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
