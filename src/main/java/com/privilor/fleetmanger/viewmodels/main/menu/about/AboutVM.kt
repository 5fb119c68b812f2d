/*
 * Holds only the Application reference; the ViewModel defines no state or methods.
 */
package com.privilor.fleetmanger.viewmodels.main.menu.about

import android.app.Application

import androidx.lifecycle.ViewModel

class AboutVM(val application: Application) : ViewModel()
