/*
 * Runs each link check as a coroutine on the main thread. It rebuilds the Retrofit setup, calls
 * the chosen ApiService method, awaits the answer and writes true or false to isRequestValid.
 * onCleared cancels the shared job, which stops any check still running.
 */
package com.privilor.fleetmanger.viewmodels.registration

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.RetrofitProvider
import com.privilor.fleetmanger.models.DefaultResponse
import com.privilor.fleetmanger.network.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Validates the "data" value of a forgot-password or reset-password link with the server;
 * isRequestValid answers true only for a result of "OK".
 */
class RegistrationVM(val application: Application) : ViewModel() {
    val isRequestValid = MutableLiveData<Boolean>()
    private var viewModelJob = Job()
    /**
     * Main dispatcher, so isRequestValid is set on the main thread. Every launch shares
     * viewModelJob.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    /**
     * A null data throws at !! inside the try block of validate, so it is reported as false.
     */
    fun forgotPasswordRequest(data: String?) = validate { forgotPasswordValidationAsync(data!!) }

    fun resetPasswordRequest(data: String?) = validate { resetPasswordValidationAsync("2.0", data!!) }

    private fun validate(request: ApiService.() -> Deferred<Response<DefaultResponse>>) {
        coroutineScope.launch {
            // Runs before RetrofitProvider.service is read, and outside the try block.
            RetrofitProvider.createRetrofit(application, "https://backend.example/", true)
            // A successful answer with result "OK" gives true. An error status, a null body, any
            // other result or any thrown exception gives false.
            isRequestValid.value = try {
                val response = RetrofitProvider.service.request().await()
                response.isSuccessful && response.body()?.result == "OK"
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
