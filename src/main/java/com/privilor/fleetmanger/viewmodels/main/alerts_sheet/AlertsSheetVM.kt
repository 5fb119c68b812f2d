/*
 * Loads alert rules for the current tenant and publishes them for observers. getAlerts first shows
 * progress and sets up the OAuth client. It then reads the tenant, the period and alert filters
 * and the user from stored settings and awaits the request. The rules list goes into
 * alertsResponseLD, or null when the list is empty, the response is unsuccessful or the call
 * throws. The work runs on a scope tied to viewModelJob, which onCleared cancels.
 */
package com.privilor.fleetmanger.viewmodels.main.alerts_sheet

import android.app.Application
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.privilor.fleetmanger.models.main.alert_sheet.AlertSheet
import com.privilor.fleetmanger.utils.models.getAlertFilter
import com.privilor.fleetmanger.utils.models.getFilter
import com.privilor.fleetmanger.utils.models.getOAuth
import com.privilor.fleetmanger.utils.models.getTenantId
import com.privilor.fleetmanger.utils.models.getUser
import app.network.RetrofitProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Suppress("BlockingMethodInNonBlockingContext")
class AlertsSheetVM(val application: Application) : ViewModel() {

    private var viewModelJob = Job()
    /**
     * Dispatchers.Main lets the coroutine set LiveData values directly after the await, with no
     * thread switch.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)


    val progressLD = MutableLiveData<Int>()
    val alertsResponseLD = MutableLiveData<List<AlertSheet?>?>()

    fun getAlerts() {
        progressLD.value = View.VISIBLE
        coroutineScope.launch {
            RetrofitProvider.createOAuthRetrofit(
                application,
                "https://backend.example/",
                true,
                getOAuth(application)
            )
            // oAuthService is read only after createOAuthRetrofit has run in this same coroutine.
            val service = RetrofitProvider.oAuthService
            val tenantId = getTenantId(application)!!
            val filter = getFilter(application)!!
            val alertFilter = getAlertFilter(application)!!
            val user = getUser(application)

            val request = service.getAlertSheetAsync(
                apiVersion = "2.0",
                tenantId = tenantId,
                periodFilter = filter,
                alertFilter = alertFilter,
                timeZoneId = user?.timeZoneId.toString()
            )
            try {
                // Only the await is inside the try, so exceptions raised while building the
                // request are not caught here.
                val response = request.await()
                if (response.isSuccessful && response.body() != null) {
                    val alertSheetResponse = response.body()!!
                    // An empty list is published as null, so observers see a single "no alerts"
                    // case.
                    alertsResponseLD.value =
                        if (alertSheetResponse.alertRules.isNullOrEmpty()) null else alertSheetResponse.alertRules!!
                } else {
                    alertsResponseLD.value = null
                }

            } catch (error: Exception) {
                // A failed request is reported as no alerts, the same as a failed response.
                alertsResponseLD.value = null
            }
            // Runs after every outcome that reaches it, because the catch swallows exceptions, so
            // progress is hidden whether or not alerts loaded.
            progressLD.value = View.GONE
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the job stops any getAlerts call still waiting on the network.
        viewModelJob.cancel()
    }
}
