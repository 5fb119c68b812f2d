/*
 * Builds SettingsVM with the Application for a ViewModelProvider. A request for SettingsVM or any
 * supertype passes the isAssignableFrom check, and any other class throws
 * IllegalArgumentException.
 */
package com.privilor.fleetmanger.viewmodels.main.menu.settings

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SettingsVMFactory(val application: Application) : ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SettingsVM::class.java)) {
            return SettingsVM(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
