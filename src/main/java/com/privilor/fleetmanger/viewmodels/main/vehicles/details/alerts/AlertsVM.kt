/*
 * Loads a vehicle's alert summary, its alert list and a picture of the vehicle, and publishes them
 * to the UI through LiveData and data-binding fields. setVehicle stores the vehicle and starts two
 * independent coroutines on the main dispatcher, and each one builds the OAuth Retrofit service
 * from the Application before calling. When the summary arrives with both make and model, a third
 * request fetches the picture through a separately created ApiService. All coroutines share one
 * Job that onCleared cancels, so work still pending is dropped once the ViewModel is cleared.
 */
package com.privilor.fleetmanger.viewmodels.main.vehicles.details.alerts

import android.app.Application

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.privilor.fleetmanger.helpers.SingleLiveEvent
import com.privilor.fleetmanger.models.main.vehicle.details.alerts.VehicleAlertData
import com.privilor.fleetmanger.models.main.vehicle.details.alerts.image.VehicleAlertDetailsImageResponse
import com.privilor.fleetmanger.models.main.vehicle.details.alerts.list.AlertListResponse
import com.privilor.fleetmanger.models.main.vehicle.map.Vehicle
import com.privilor.fleetmanger.network.ApiService
import com.privilor.fleetmanger.utils.models.getAlertFilter
import com.privilor.fleetmanger.utils.models.getFilter
import com.privilor.fleetmanger.utils.models.getOAuth
import com.privilor.fleetmanger.utils.models.getTenantId
import com.privilor.fleetmanger.utils.models.getUser
import com.privilor.fleetmanger.utils.network.ServiceGenerator

import app.network.RetrofitProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AlertsVM(val application: Application) : ViewModel() {

    /**
     * Created lazily by getVehicleImage on first use, then reused for later image requests.
     */
    var service: ApiService? = null

    /**
     * Single-event carrier for the alert summary; the vehicleAlertData binding field keeps the
     * latest value for layouts.
     */
    val vehicleAlertDataLD = SingleLiveEvent<VehicleAlertData>()

    val vehicleImageLiveData = MutableLiveData<VehicleAlertDetailsImageResponse>()

    val alertLD = MutableLiveData<AlertListResponse>()

    val progressLD = MutableLiveData<Int>()

    private val viewModelJob = Job()
    /**
     * Coroutine bodies run on the main thread, so they assign LiveData .value directly instead of
     * using postValue.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    var vehicleObservable = ObservableField<Vehicle>()
    var vehicleAlertData = ObservableField<VehicleAlertData>()
    var stVehicleTitle = ObservableField<String>("")

    /**
     * Sent with the alert list request and not changed by setVehicle, so assign it before calling
     * setVehicle or getVehicleAlertList.
     */
    var alertRuleId = ""
    var alertRuleName = ""


    /**
     * Uses Retrofit's enqueue callback rather than awaiting, so the launch returns at once and the
     * response arrives later; only a successful response with a body updates vehicleImageLiveData,
     * and anything else leaves it as it was.
     */
    private fun getVehicleImage(make: String, model: String) {


        if (service == null) {
            service = ServiceGenerator.createService(
                ApiService::class.java, "YOUR_USERNAME",
                "YOUR_PASSWORD"
            )
        }

        coroutineScope.launch {

            try {
                val vehicleImageRequestAsync = service!!.getVehicleImageAsync(make, model)

                vehicleImageRequestAsync.enqueue(object : Callback<VehicleAlertDetailsImageResponse> {
                    override fun onResponse(call: Call<VehicleAlertDetailsImageResponse>?, response: Response<VehicleAlertDetailsImageResponse>?) {
                        if (response?.isSuccessful!! && response.body() != null) {
                            vehicleImageLiveData.value = response.body()
                        }

                    }

                    override fun onFailure(call: Call<VehicleAlertDetailsImageResponse>?, t: Throwable?) {}
                })

            } catch (e: Exception) {

            }

        }
    }

    /**
     * Requests the summary for the vehicle in vehicleObservable, so setVehicle must have run
     * first; the tenant id and filters come from helpers that read the Application.
     */
    fun getVehicleAlertsAsync() {

        coroutineScope.launch {

            RetrofitProvider.createOAuthRetrofit(
                application,
                "https://fleet-api.example/",
                true, getOAuth(application)
            )

            val soloVehicleApiService = RetrofitProvider.oAuthService

            val vehicleAlertsResponseAsync = soloVehicleApiService
                .getVehicleAlertsAsync(
                    "2.0",
                    getTenantId(application)!!,
                    vehicleObservable.get()?.vehicleId!!,
                    getFilter(application)!!,
                    getAlertFilter(application)!!
                )

            try {
                val vehicleAlertsResponse = vehicleAlertsResponseAsync.await()

                // An unsuccessful or empty response ends the coroutine without touching any
                // observable, so earlier values stay visible.
                if (!vehicleAlertsResponse.isSuccessful || vehicleAlertsResponse.body() == null) {
                    return@launch
                }

                val vehicleAlertData = vehicleAlertsResponse.body()!!.data

                this@AlertsVM.vehicleAlertData.set(vehicleAlertData)
                vehicleAlertDataLD.value = vehicleAlertData


                // The image lookup needs both fields; reading them back from the binding field
                // gives the same values, since it was just set.
                if (vehicleAlertData.make != null && vehicleAlertData.model != null)
                    getVehicleImage(
                        this@AlertsVM.vehicleAlertData.get()?.make!!,
                        this@AlertsVM.vehicleAlertData.get()?.model!!
                    )


                // Make, model and year joined by spaces, e.g. "Ford Transit 2019"; a null part is
                // formatted as "null".
                stVehicleTitle.set(String.format("%s %s %s", vehicleAlertData.make, vehicleAlertData.model, vehicleAlertData.vehicleYear))

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }



    /**
     * Unlike the summary request, this one also sends the user's time zone id and alertRuleId.
     */
    fun getVehicleAlertList() {

        coroutineScope.launch {

            RetrofitProvider.createOAuthRetrofit(
                application,
                "https://fleet-api.example/",
                true, getOAuth(application)
            )

            val soloVehicleApiService = RetrofitProvider.oAuthService


            val vehicleAlertListAsync = soloVehicleApiService
                .getVehicleAlertListAsync(
                    "2.0",
                    getTenantId(application)!!,
                    vehicleObservable.get()?.vehicleId!!,
                    getFilter(application)!!,
                    getUser(application)?.timeZoneId!!,
                    alertRuleId,
                    getAlertFilter(application)!!
                )

            try {
                val vehicleAlertListResponse = vehicleAlertListAsync.await()

                // Null on alertLD tells observers the list failed; the same happens when await
                // throws.
                if (!vehicleAlertListResponse.isSuccessful || vehicleAlertListResponse.body() == null) {
                    alertLD.value = null
                    return@launch
                }

                alertLD.value = vehicleAlertListResponse.body()

            } catch (e: Exception) {
                alertLD.value = null
            }

        }

    }

    override fun onCleared() {
        super.onCleared()

        viewModelJob.cancel()
    }


    /**
     * The two requests run concurrently, so the summary and the list may arrive in either order.
     */
    fun setVehicle(vehicle: Vehicle) {
        vehicleObservable.set(vehicle)

        getVehicleAlertsAsync()
        getVehicleAlertList()
    }

}
