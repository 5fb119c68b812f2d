/*
 * Holds the dashboard screen's state. Each fetch method launches a coroutine on the main
 * dispatcher. That coroutine rebuilds the OAuth Retrofit client, awaits one API call and publishes
 * the result through LiveData or observable fields. Construction immediately requests the vehicle
 * list with an empty search. fillFilterItems turns a chart response into filter entries and is
 * called separately by the caller. All coroutines share viewModelJob, so clearing the ViewModel
 * cancels any request still in flight.
 */
package com.privilor.fleetmanger.viewmodels.main.dashboard

import android.app.Application
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.RetrofitProvider
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.helpers.SingleLiveEvent
import com.privilor.fleetmanger.models.main.dashboard.DashboardFilter
import com.privilor.fleetmanger.models.main.dashboard.chart.ChartData
import com.privilor.fleetmanger.models.main.dashboard.chart.DrawChartData
import com.privilor.fleetmanger.models.main.dashboard.data.DashboardData
import com.privilor.fleetmanger.models.main.vehicle.map.Vehicle
import com.privilor.fleetmanger.utils.models.getAlertFilter
import com.privilor.fleetmanger.utils.models.getFilter
import com.privilor.fleetmanger.utils.models.getOAuth
import com.privilor.fleetmanger.utils.models.getTenantId
import com.privilor.fleetmanger.utils.models.getUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class DashboardVM(val application: Application) : ViewModel() {
    /**
     * Parent of every coroutine started here; it is cancelled in onCleared.
     */
    var viewModelJob = Job()
    /**
     * The main dispatcher lets results be assigned with .value right after await, which LiveData
     * requires on the main thread.
     */
    val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)
    /**
     * fillFilterItems replaces the whole list, so anyone holding the old reference keeps the old
     * items.
     */
    var filterItems = mutableListOf<DashboardFilter>()

    /**
     * Holds View.VISIBLE or View.GONE while fetchDashboardData runs.
     */
    val progressLD: MutableLiveData<Int> = MutableLiveData()

    val dashboardDataResponseLD=MutableLiveData<DashboardData>()
    /**
     * Set to null when the request is unsuccessful or returns no vehicles, so observers get null
     * rather than an empty list.
     */
    val vehicleResponseLD =  MutableLiveData<List<Vehicle>?>()
    val chartResponseLD =  SingleLiveEvent<ChartData>()

    var dashboardData = ObservableField<DashboardData>()
    var stVehiclesWithAlerts = ObservableField<String>("")

    var shouldBoundMap = true

    init {

        getVehicles("")
    }

    /**
     * Adds one entry for each series that is present, in a fixed order with indices 0, 1 and 2,
     * and skips missing series. Indices then need not match list positions. For example, with
     * totalDistance null, indices 1 and 2 sit at positions 0 and 1.
     */
    fun fillFilterItems(chartData: ChartData) {
        filterItems = mutableListOf<DashboardFilter>()

        if (chartData.totalDistance != null) {
            val totalTraveledItems = mutableListOf<DrawChartData>()

            // Distances are rounded to whole numbers; a null distance stays null.
            chartData.totalDistance!!.map {
                totalTraveledItems.add(
                    DrawChartData(
                        it.date,
                        it.distance?.roundToInt()
                    )
                )
            }
            // The summary joins the rounded total and its unit, so 123.6 with unit km gives "124
            // km". A missing total or unit becomes the text "null".
            filterItems.add(
                DashboardFilter(
                    application.getString(R.string.total_traveled),
                    totalTraveledItems,
                    "${chartData.totals?.distance?.value?.roundToInt().toString()} ${chartData.totals?.distance?.unit.toString()}",
                    0
                )
            )
        }

        if (chartData.activeAlerts != null) {
            val alertItems = mutableListOf<DrawChartData>()
            chartData.activeAlerts!!.map {

                alertItems.add(
                    DrawChartData(
                        it.date,
                        it.count
                    )
                )
            }
            filterItems.add(
                DashboardFilter(
                    application.getString(R.string.alerts_count),
                    alertItems,
                    chartData.totals?.alerts.toString(),
                    1
                )
            )
        }

        if (chartData.idling != null) {
            val idlingItems = mutableListOf<DrawChartData>()

            chartData.idling!!.map {
                idlingItems.add(
                    DrawChartData(
                        it.date,
                        it.count
                    )
                )
            }
            filterItems.add(
                DashboardFilter(
                    application.getString(R.string.idling_hours),
                    idlingItems,
                    chartData.totals?.idling.toString(),
                    2
                )
            )
        }
    }

    /**
     * Requests chart series for the stored filters and the user's time zone. The result reaches
     * chartResponseLD only when the response is successful and has a body.
     */
    fun getChartData() {
        coroutineScope.launch {
            // The client is rebuilt with the current OAuth credentials before each request, and
            // oAuthService is read only after this call.
            RetrofitProvider.createOAuthRetrofit(
                application,
                "https://mobile-api.example/",
                true,
                getOAuth(application)
            )
            val getDataDeferred = RetrofitProvider.oAuthService.getChartDataAsync(
                "2.0",
                getTenantId(application)!!,
                getUser(application)?.timeZoneId.toString(),
                getFilter(application).toString(),
                getAlertFilter(application)!!
            )
            try {
                val responseDataResponse = getDataDeferred.await()

                if (responseDataResponse.isSuccessful && responseDataResponse.body() != null) {
                    chartResponseLD.value=responseDataResponse.body()!!.data

                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Loads vehicles matching search for the map.
     */
    fun getVehicles(search: String) {
        coroutineScope.launch {
            RetrofitProvider.createOAuthRetrofit(
                application,
                "https://mobile-api.example/",
                true,
                getOAuth(application)
            )
            val getDataDeferred = RetrofitProvider.oAuthService.getMapVehiclesAsync(
                "2.0",
                getTenantId(application)!!,
                search
            )
            try {
                val responseDataResponse = getDataDeferred.await()
                if (responseDataResponse.isSuccessful && responseDataResponse.body() != null) {
                    val responseData = responseDataResponse.body()!!

                    if (responseData.vehicles == null || responseData.vehicles!!.isEmpty()) {
                        vehicleResponseLD.value=null
                        return@launch
                    } else {
                        vehicleResponseLD.value = responseData.vehicles

                    }
                } else {
                    vehicleResponseLD.value=null
                    return@launch
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Cancelling the shared job stops pending requests, so none write to LiveData after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    /**
     * Progress is shown before launching and hidden once the request ends, whether it succeeded,
     * returned an error status or threw inside the try.
     */
    fun fetchDashboardData() {
        progressLD.value = View.VISIBLE
        coroutineScope.launch {

            RetrofitProvider.createOAuthRetrofit(
                application,
                "https://mobile-api.example/",
                true,
                getOAuth(application)
            )

            val getDataDeferred = RetrofitProvider.oAuthService.getDashboardDataAsync(
                "2.0",
                getTenantId(application)!!,
                getFilter(application)!!,
                getAlertFilter(application)!!
            )

            try {
                val responseDataResponse = getDataDeferred.await()

                if (responseDataResponse.isSuccessful && responseDataResponse.body() != null) {
                    val responseData = responseDataResponse.body()!!
                    // The same payload goes to the bound field, the vehicles-with-alerts text and
                    // the LiveData, so both data binding and observers see it.
                    dashboardData.set(responseData.data)
                    stVehiclesWithAlerts.set(responseData.data?.vehcileWithAlerts)
                    dashboardDataResponseLD.value=responseData.data
                }
            } catch (e: Exception) {
            }
            progressLD.value = View.GONE
        }
    }
}
