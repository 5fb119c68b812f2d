/*
 * Requests live-stream and playback links for a vehicle device through an OAuth Retrofit service
 * and reports the result through LiveData. apiUrl must be set before openStream or openPlayback
 * runs. Each of those launches a main-thread coroutine that rebuilds the client and posts either
 * the response body to openLV or a generic error string to deviceInfoErrorLV. It then sets
 * progressLD to GONE, while showProgress and blockUI set it to VISIBLE. onCleared cancels every
 * coroutine launched here.
 */
package com.privilor.fleetmanger.viewmodels.main.vehicles.stream

import android.app.Application
import android.os.Handler
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.RetrofitProvider
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.helpers.SingleLiveEvent
import com.privilor.fleetmanger.models.main.vehicle.streaming.StreamingResponse
import com.privilor.fleetmanger.utils.models.getOAuth
import com.privilor.fleetmanger.utils.models.getUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.HashMap

class StreamingViewModel(val application: Application) : ViewModel(){

    /**
     * Both open methods read this when rebuilding the client, so reading it before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var apiUrl : String

    /**
     * Bound to the looper of the thread that constructs the view model, and blockUI posts its
     * delayed hide through it.
     */
    var blockUIHandler =  Handler()

    /**
     * Holds the View visibility constants VISIBLE or GONE.
     */
    val progressLD = MutableLiveData<Int>()

    val deviceInfoErrorLV = SingleLiveEvent<String>()

    /**
     * Receives the response body from whichever request, stream or playback, succeeded most
     * recently.
     */
    val openLV = SingleLiveEvent<StreamingResponse>()

    private var viewModelJob = Job()
    /**
     * The Main dispatcher lets results be written straight to LiveData.value, and cancelling
     * viewModelJob stops every coroutine launched from this scope.
     */
    private val coroutineScope = CoroutineScope((viewModelJob + Dispatchers.Main))

    public override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    fun openPlayback(serialNo : String, channel : Int, startTime : String, endTime : String) {
        coroutineScope.launch {

            // The client is rebuilt on every call, using the current apiUrl and the stored OAuth
            // credentials, before oAuthService is used.
            RetrofitProvider.createOAuthRetrofit(application, apiUrl, true, getOAuth(application))
            val playbackLinkAsync = RetrofitProvider.oAuthService.openPlayBack("https://media-service.example/Playback/Link", getPlaybackRequestMap(serialNo, channel, startTime, endTime))
            try {
                // A thrown exception, a non-success status and a null body all end in the same
                // generic error message.
                val playbackLinkResponse = playbackLinkAsync.await()
                if (playbackLinkResponse.isSuccessful && playbackLinkResponse.body() != null){
                    openLV.value = (playbackLinkResponse.body())
                }else{
                    deviceInfoErrorLV.value = application.getString(R.string.something_went_wrong)
                }
            }catch (e : Exception){
                deviceInfoErrorLV.value = application.getString(R.string.something_went_wrong)
            }
            // This runs on both the success and the failure path, so progress is hidden once the
            // request settles.
            progressLD.value = (View.GONE)
        }
    }


    private fun getPlaybackRequestMap(serialNo : String, channel : Int, startTime : String, endTime : String): Map<String,Any>{
        val hashMap = HashMap<String,Any>()
        hashMap["serialNo"] = serialNo
        hashMap["channel"] = channel
        hashMap["startTime"] = startTime
        hashMap["endTime"] = endTime
        // This requires a stored user with a non-null tenantName, or the !! throws
        // NullPointerException. The map is built outside the try, so that exception is not caught
        // here.
        hashMap["tenantName"] = getUser(application)?.tenantName!!
        return hashMap
    }

    fun openStream(serialNumber: String, channel: Int) {
        coroutineScope.launch {
            RetrofitProvider.createOAuthRetrofit(application, apiUrl, true, getOAuth(application))
            val streamingLinkAsync = RetrofitProvider.oAuthService.openStreamingAsync("https://media-service.example/Live/Link", getStreamingRequestMap(serialNumber, channel))
            try {
                val streamingLinkResponse = streamingLinkAsync.await()
                if (streamingLinkResponse.isSuccessful && streamingLinkResponse.body() != null){
                    openLV.value = (streamingLinkResponse.body())
                }else{
                    deviceInfoErrorLV.value = application.getString(R.string.something_went_wrong)
                }
            }catch (e : Exception){
                deviceInfoErrorLV.value = application.getString(R.string.something_went_wrong)
            }
            progressLD.value = (View.GONE)
        }
    }

    /**
     * Uses the same fields as the playback map, without the time range.
     */
    private fun getStreamingRequestMap(serialNo : String, channel: Int): Map<String,Any>{
        val hashMap = HashMap<String,Any>()
        hashMap["serialNo"] = serialNo
        hashMap["channel"] = channel
        hashMap["tenantName"] = getUser(application)?.tenantName!!
        return hashMap
    }

    fun showProgress(){
        progressLD.value = (View.VISIBLE)
    }

    fun blockUI(){
        progressLD.value = (View.VISIBLE)
        // Hides progress 3000 ms later whatever the state of any request, and a request that
        // finishes sooner hides it earlier.
        blockUIHandler.postDelayed({
        progressLD.value = (View.GONE)
        }, 3000)
    }
}
