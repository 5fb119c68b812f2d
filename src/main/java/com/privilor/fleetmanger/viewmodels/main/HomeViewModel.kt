/*
 * Exposes home-screen UI signals as LiveData. Each setter overwrites its LiveData with its
 * argument, so observers only get the latest value. The setters assign value directly, so they
 * must be called on the main thread.
 */
package com.privilor.fleetmanger.viewmodels.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel() {

    val enableHomeViewModelLD = MutableLiveData<Boolean>()

    fun enableHome(enable: Boolean) {
        enableHomeViewModelLD.value = enable
    }

    val changeTitleViewModelLD = MutableLiveData<String>()

    fun changeTitle(name: String) {
        changeTitleViewModelLD.value = name
    }

    val filterChangeLD = MutableLiveData<Boolean>()

    fun filterChange(isChanged: Boolean) {
        filterChangeLD.value = isChanged
    }

    val changeAppBarVisibilityLD = MutableLiveData<Int>()

    /**
     * A null visibility is stored as it is, so observers must handle a null value.
     */
    fun changeAppBarVisibility(visibility: Int?) {
        changeAppBarVisibilityLD.value = visibility
    }

    val addAuditLD = MutableLiveData<Map<String, Any>>()

    fun addAudit(params: Map<String, Any>) {
        addAuditLD.value = params
    }


    val showProgressLD = MutableLiveData<Int>()

    fun showProgress(showProgress: Int) {
        showProgressLD.value = showProgress
    }
}
