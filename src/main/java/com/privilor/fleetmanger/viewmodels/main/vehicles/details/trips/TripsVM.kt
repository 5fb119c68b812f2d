/*
 * Backs a vehicle's trip list: it loads trips page by page from the OAuth service, keeps loaded
 * pages in tripsList, and publishes each loaded page through tripsLiveData. It also fetches a
 * route's points into crumbsLiveData and copies the latest summary into observable fields for data
 * binding. setVehicle stores the vehicle once and starts the first load. Later getTrips calls
 * either reset, move to the next page, or reload the current page. startTimer reloads the current
 * page every minute until cancelTimer or onCleared stops it, and coroutines run on the main
 * dispatcher under viewModelJob.
 */
package com.privilor.fleetmanger.viewmodels.main.vehicles.details.trips

import android.app.Application
import android.os.CountDownTimer
import android.util.Log
import android.view.View

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.repository.StreamingRepository

import com.privilor.fleetmanger.helpers.SingleLiveEvent
import com.privilor.fleetmanger.models.DefaultResponse
import com.privilor.fleetmanger.models.main.vehicle.details.trips.Trip
import com.privilor.fleetmanger.models.main.vehicle.details.trips.TripsData
import com.privilor.fleetmanger.models.main.vehicle.details.trips.points.Point
import com.privilor.fleetmanger.models.main.vehicle.details.trips.points.PointsResponse
import com.privilor.fleetmanger.models.main.vehicle.map.Vehicle
import com.privilor.fleetmanger.models.main.vehicle.streaming.channels.DeviceInfoResponse
import com.privilor.fleetmanger.utils.models.getAlertFilter
import com.privilor.fleetmanger.utils.models.getFilter
import com.privilor.fleetmanger.utils.models.getOAuth
import com.privilor.fleetmanger.utils.models.getUser

import app.network.RetrofitProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TripsVM(val application: Application) : ViewModel() {

    @JvmField
    var vehicle: Vehicle? = null
    /**
     * Set from the response's totalItem after each successful trips load.
     */
    var totalNumber: Int? = 0

    val tripsLiveData = SingleLiveEvent<List<Trip>>()

    /**
     * Replaced with a new empty list on refresh, so earlier pages are dropped.
     */
    var tripsList: MutableList<Trip> = mutableListOf()

    val progressLD = MutableLiveData<Int>()
    private var viewModelJob = Job()
    /**
     * Because of the main dispatcher, coroutines can assign LiveData values directly, and
     * cancelling viewModelJob cancels every coroutine launched here.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)
    val repository = StreamingRepository(application)
    var timer: CountDownTimer? = null
    /**
     * Starts at 0. setVehicle both refreshes and increments, so the first request asks for page 1.
     */
    var pageNumber = 0
    val crumbsLiveData =
        SingleLiveEvent<List<Point>>()
    var tripData = ObservableField<TripsData>()
    var isLive = ObservableField<Boolean>(true)
    var moving = ObservableField<String>("N/A")
    var speed = ObservableField<String>("N/A")
    var speedUnit = ObservableField<String>("N/A")

    fun cancelTimer() {
        if (this.timer != null)
            this.timer?.cancel()
    }

    /**
     * Falls back to "N/A" when tripData or the field is null. speedUnit is left unchanged here.
     */
    fun fillLiveData(showIsLive: Boolean = true) {
        isLive.set(showIsLive)
        moving.set(if (tripData.get()?.movingInHours != null) tripData.get()?.movingInHours else "N/A")
        speed.set(if (tripData.get()?.speed != null) tripData.get()?.speed else "N/A")
    }

    /**
     * Get Streaming Channels for a device
     */
    fun getChannels(vehicle: Vehicle): MutableLiveData<DeviceInfoResponse?> {
        return repository.getChannels(vehicle)
    }

    fun getPoints(routeId: Int?) {
        coroutineScope.launch {
            // Both request methods call createOAuthRetrofit before they use oAuthService.
            RetrofitProvider.createOAuthRetrofit(
                application,
                "https://mobile-api.example/", true, getOAuth(application)
            )
            try {
                RetrofitProvider.oAuthService.getPointsAsync(
                    "2.0",
                    getUser(application)?.tenantId.toString(),
                    routeId
                ).enqueue(object : Callback<PointsResponse> {
                    // A transport failure or thrown exception publishes null. An unsuccessful HTTP
                    // status or empty body publishes nothing, so observers keep the previous
                    // points.
                    override fun onFailure(call: Call<PointsResponse>, t: Throwable) {
                        crumbsLiveData.value = null
                    }

                    override fun onResponse(
                        call: Call<PointsResponse>,
                        response: Response<PointsResponse>
                    ) {
                        if (response.isSuccessful && response.body() != null) {
                            crumbsLiveData.value = response.body()!!.points
                        }
                    }
                })
            } catch (e: Exception) {
                crumbsLiveData.value = null
            }
        }
    }

    /**
     * Get Streaming info for a device
     */
    fun getStreamingDeviceInfo(vehicle: Vehicle): MutableLiveData<DefaultResponse?> {
        return repository.getDeviceStreamingInfo(vehicle)
    }

    /**
     * Get all trips for specific vehicle
     */
    fun getTrips(
        refreshList: Boolean = false,
        showProgress: Boolean = true,
        shouldIncreasePageNumber: Boolean = false
    ) {
        coroutineScope.launch {
            // The reset runs before the increment, so a refresh with an increment requests page 1,
            // not page 0.
            if (refreshList) {
                pageNumber = 0
                tripsList = mutableListOf()
            }

            if (shouldIncreasePageNumber) {
                pageNumber += 1
            }

            // The spinner shows only for page 1 when requested. Timer reloads pass false and load
            // silently, and every path below hides it again.
            if (pageNumber == 1 && showProgress)
                progressLD.value = View.VISIBLE

            RetrofitProvider.createOAuthRetrofit(
                application,
                "https://mobile-api.example/",
                true,
                getOAuth(application)
            )
            // vehicle, the filter, the user's time zone and the alert filter must be non-null.
            // They are read before the try, so a null here is not caught below.
            val tripsRequest =
                RetrofitProvider.oAuthService.getVehicleTripsAsync(
                    "2.0",
                    getUser(application)?.tenantId.toString(),
                    vehicle!!.vehicleId,
                    getFilter(application)!!,
                    getUser(application)?.timeZoneId!!,
                    pageNumber,
                    MAX_PER_PAGE,
                    getAlertFilter(application)!!,
                    null

                )
            try {
                // The await suspends without blocking the main thread. Any exception from it is
                // handled by the catch below.
                val tripsResponse = tripsRequest.await()
                progressLD.value = View.GONE
                if (tripsResponse.isSuccessful && tripsResponse.body() != null) {
                    val response = tripsResponse.body()!!
                    tripData.set(response.data)
                    totalNumber = response.data?.totalItem
                    // A refresh or a later page appends to tripsList, so it holds the list's rows
                    // in order (TripsObserver finds a trip there by its row). Timer reloads
                    // publish through tripsLiveData without growing it.
                    if (refreshList || shouldIncreasePageNumber)
                        response.data?.trips?.let {
                            tripsList.addAll(
                                it
                            )
                        }
                    tripsLiveData.value = response.data?.trips
                    // Passes the current isLive value, which starts as true, so only moving and
                    // speed change.
                    fillLiveData(isLive.get()!!)
                } else {
                    // Both failure paths clear tripsLiveData and tripData but leave tripsList and
                    // pageNumber as they were.
                    tripsLiveData.value = null
                    tripData.set(null)
                }
            } catch (e: Exception) {
                progressLD.value = View.GONE
                tripsLiveData.value = null
                tripData.set(null)
            }
        }
    }

    companion object {
        /**
         * Page size sent with every trips request.
         */
        private const val MAX_PER_PAGE = 200
    }

    public override fun onCleared() {
        super.onCleared()
        // Cancelling the job stops pending loads. The timer is cancelled separately because it is
        // not part of the scope.
        viewModelJob.cancel()
        cancelTimer()
    }

    fun setVehicle(vehicle: Vehicle) {
        // Only the first vehicle is accepted. Later calls change nothing and trigger no reload.
        if (this.vehicle == null) {
            this.vehicle = vehicle
            getTrips(refreshList = true, shouldIncreasePageNumber = true)
        }
    }

    /**
     * Runs for 60000 ms with unused 1000 ms ticks. onFinish reloads the current page without a
     * spinner or list growth, then calls startTimer again, which cancels the finished timer and
     * arms a new one.
     */
    fun startTimer() {
        cancelTimer()
        timer = object : CountDownTimer(
            (60000),
            1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                getTrips(false, false, false)
                Log.d("Trip", "Finished")
                startTimer()
            }
        }
        timer!!.start()
    }
}
