/*
 * Loads a paged vehicle list for the signed-in user's tenant and publishes each page, the loading
 * indicator's visibility and vehicle images through LiveData. getVehicles runs in a
 * main-dispatcher scope tied to viewModelJob. It advances pageNumber, or resets it to 1 for a
 * search, shows progress on the first page and builds the OAuth Retrofit client. It then awaits
 * the request and adds results to vehiclesList while emitting only the new page. onCleared cancels
 * the job, which stops pending loads, and channel and streaming-info lookups go straight to
 * StreamingRepository.
 */
package com.privilor.fleetmanger.viewmodels.main.vehicles

import android.app.Application
import android.view.View

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.network.RetrofitProvider
import app.repository.StreamingRepository

import com.privilor.fleetmanger.helpers.SingleLiveEvent
import com.privilor.fleetmanger.models.DefaultResponse
import com.privilor.fleetmanger.models.main.vehicle.images.VehicleImageResponse
import com.privilor.fleetmanger.models.main.vehicle.map.MapVehiclesResponse
import com.privilor.fleetmanger.models.main.vehicle.map.Vehicle
import com.privilor.fleetmanger.models.main.vehicle.streaming.channels.DeviceInfoResponse
import com.privilor.fleetmanger.network.ApiService
import com.privilor.fleetmanger.utils.models.getFilter
import com.privilor.fleetmanger.utils.models.getOAuth
import com.privilor.fleetmanger.utils.models.getUser
import com.privilor.fleetmanger.utils.network.ServiceGenerator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VehiclesVM(val application: Application) : ViewModel() {
    var service: ApiService? = null

    /**
     * Emits only the most recent page, or null on failure; the accumulated list is kept in
     * vehiclesList.
     */
    val vehicleLiveData = SingleLiveEvent<List<Vehicle>>()
    val vehicleImageLiveData = MutableLiveData<VehicleImageResponse>()
    /**
     * Every successful page is appended here, and nothing in this class clears it, even when a
     * search restarts at page 1.
     */
    var vehiclesList: MutableList<Vehicle> = mutableListOf()
    val progressLD: MutableLiveData<Int> = MutableLiveData()
    private val viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)
    val repository = StreamingRepository(application)

    var totalNumber: Int? = 0
    /**
     * Last requested page, counted from 1; it is incremented before each request, so the call from
     * init asks for page 1.
     */
    var pageNumber: Int = 0
    /**
     * Assigned inside each getVehicles coroutine; cancelRequestJob cancels whichever request was
     * assigned last.
     */
    lateinit var vehicleDeferred: Deferred<Response<MapVehiclesResponse>>

    /**
     * Sent as the status parameter of the vehicles request.
     */
    var filter: String = "All"
    var filterClicked: ObservableField<Boolean> = ObservableField(false)

    /**
     * Starts loading the first page as soon as the ViewModel is created.
     */
    init {
        getVehicles()
    }

    fun cancelRequestJob() {
        vehicleDeferred.cancel()
    }

    fun getChannels(vehicle: Vehicle): MutableLiveData<DeviceInfoResponse?> {
        return repository.getChannels(vehicle)
    }
    fun getStreamingDeviceInfo(vehicle: Vehicle): MutableLiveData<DefaultResponse?> {
        return repository.getDeviceStreamingInfo(vehicle)
    }


    /**
     * Creates the service with a username and password on first use. It posts a successful,
     * non-empty response to vehicleImageLiveData.
     */
    fun getVehicleImage(
        make: String
    ) {
        if (service == null) {
            service =
                ServiceGenerator.createService(
                    ApiService::class.java,
                    "USERNAME_PLACEHOLDER",
                    "PASSWORD_PLACEHOLDER"
                )
        }

        coroutineScope.launch {
            try {
                service!!.getVehicleImageAsync(make).enqueue(object : Callback<VehicleImageResponse> {
                    override fun onFailure(call: Call<VehicleImageResponse>?, t: Throwable?) {

                    }

                    override fun onResponse(
                        call: Call<VehicleImageResponse>?,
                        response: Response<VehicleImageResponse>?
                    ) {
                        if (response?.isSuccessful!! && response.body() != null) {
                            vehicleImageLiveData.value = response.body()
                        }
                    }
                })
            } catch (e: Exception) {
                // Failures are ignored; the image simply stays unset.
            }
        }

    }

    fun getVehicles(
        isFromSearch: Boolean = false,
        stSearch: String = "",
        showProgress: Boolean = true
    ) {
        coroutineScope.launch {
            // Example: after pages 1 and 2 have loaded, the next plain call asks for page 3; any
            // search call sets it back to 1.
            pageNumber += 1
            if (isFromSearch) {
                pageNumber = 1
            }

            // Only a first-page load with showProgress true shows the indicator, so later pages
            // load without it.
            if (pageNumber == 1 && showProgress) {
                progressLD.value = View.VISIBLE
            }

            // The client is rebuilt before every request, and the service is then read from
            // RetrofitProvider.oAuthService.
            RetrofitProvider.createOAuthRetrofit(application, "https://fleet-api.example/", true, getOAuth(application))
            val service = RetrofitProvider.oAuthService
            val user = getUser(application)

            // Requests 20 vehicles per page. A null user sends tenantId as the text "null".
            // getFilter must return a value here, because this call sits outside the try block.
            vehicleDeferred = service.getVehiclesAsync(
                apiVersion = "2.0",
                tenantId = user?.tenantId.toString(),
                search = stSearch,
                pageNumber = pageNumber,
                pageSize = 20,
                status = filter,
                periodFilter = getFilter(application)!!
            )

            try {
                val response = vehicleDeferred.await()
                // The indicator is hidden on the success path and the exception path alike.
                progressLD.value = View.GONE
                if (response.isSuccessful && response.body() != null) {
                    totalNumber = response.body()?.totalItems
                    response.body()?.vehicles?.let { vehiclesList.addAll(it) }
                    vehicleLiveData.value = response.body()?.vehicles
                } else {
                    // Observers receive null for an unsuccessful response or an empty body.
                    vehicleLiveData.value = null
                }

            } catch (t: Exception) {
                progressLD.value = View.GONE
                vehicleLiveData.value = null
            }

        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the job stops any getVehicles or getVehicleImage coroutine still running in
        // coroutineScope.
        viewModelJob.cancel()
    }
}
