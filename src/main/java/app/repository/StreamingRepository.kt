/*
 * Fetches a vehicle's video channel metadata and its streaming info from two services, each handed
 * back as LiveData that is filled in later. Each call launches a coroutine on the main dispatcher,
 * rebuilds the shared OAuth Retrofit for its own base URL, then awaits the deferred response. The
 * LiveData gets the body on success and null on an error status, an empty body or an exception.
 * Because the OAuth client is shared, the rebuild must come before the service lookup inside each
 * coroutine.
 */
package app.repository

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.network.RetrofitProvider
import com.privilor.fleetmanger.models.DefaultResponse
import com.privilor.fleetmanger.models.main.vehicle.map.Vehicle
import com.privilor.fleetmanger.models.main.vehicle.streaming.channels.DeviceInfoResponse
import com.privilor.fleetmanger.utils.models.getOAuth
import com.privilor.fleetmanger.utils.models.getUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StreamingRepository (private val application: Application){

    private val job = Job()
    /**
     * The Main dispatcher lets the coroutines set LiveData.value directly rather than posting it.
     */
    private val scope = CoroutineScope(job + Dispatchers.Main)

    fun getChannels(vehicle: Vehicle) : MutableLiveData<DeviceInfoResponse?>
    {
        // Returned at once with no value; observers see a result only after the coroutine
        // finishes.
        val channelMLD = MutableLiveData<DeviceInfoResponse?>()
        scope.launch {
            // Rebuilds the OAuth client with this base URL and the current token.
            RetrofitProvider.createOAuthRetrofit(
                this@StreamingRepository.application,
                "https://video-api.example/",
                true,
                getOAuth(application))

            // A null device turns both arguments into the text "null" through toString instead of
            // failing.
            val deviceInfo =  RetrofitProvider.oAuthService.getDeviceInfoAsync(
                    "https://video-api.example/api/DeviceMetaData/DeviceInfo",
                    vehicle.device?.numericId.toString(),
                    vehicle.device?.deviceCode.toString())

            // Only the await is guarded; an exception while building the client or the call above
            // is not caught here.
            try {
                val deviceInfoResponse = deviceInfo.await()

                if (deviceInfoResponse.isSuccessful && deviceInfoResponse.body()!=null) {
                    channelMLD.value = deviceInfoResponse.body()
                } else {
                    channelMLD.value = null
                }
            }
            catch (e:java.lang.Exception){
                channelMLD.value = null
            }
        }
        return channelMLD
    }

    fun getDeviceStreamingInfo(vehicle: Vehicle): MutableLiveData<DefaultResponse?> {
        val streamingMLD = MutableLiveData<DefaultResponse?>()
        scope.launch {
            // Replaces the shared client with one for the main API; a channel request already
            // created keeps the client it was built with.
            RetrofitProvider.createOAuthRetrofit(
                this@StreamingRepository.application,
                "https://main-api.example/",
                true,
                getOAuth(application))

            // A null vehicle id is passed through as null; a null tenant is sent as the text "null".
            val streamingInfo =  RetrofitProvider.oAuthService.getDeviceStreamingInfoAsync(
                vehicle.vehicleId,
                getUser(application)?.tenantId.toString())

            try {
                val streamingInfoResponse = streamingInfo.await()

                if (streamingInfoResponse.isSuccessful && streamingInfoResponse.body()!=null) {
                    streamingMLD.value = streamingInfoResponse.body()
                } else {
                    streamingMLD.value = null
                }
            }
            catch (e:java.lang.Exception){
                streamingMLD.value = null
            }
        }
        return streamingMLD
    }
}
