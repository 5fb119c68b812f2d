/*
 * Holds only the Application reference; the ViewModel defines no state or methods.
 */
package com.privilor.fleetmanger.viewmodels.main.menu.settings

import android.app.Application

import androidx.lifecycle.ViewModel

class SettingsVM(val application: Application) : ViewModel() {
}
