/*
 * Drives a forgot-password screen: forgotPassword checks the entered user name as an email and
 * shows progress through progressLD. It then calls the backend in a coroutine on the main thread.
 * The outcome goes to forgotPasswordLiveData on success, or to forgotPasswordFailedLiveData as
 * localized text. emailError feeds the form's inline error, and onCleared cancels viewModelJob,
 * which owns every request coroutine.
 */
package com.privilor.fleetmanger.viewmodels.registration.forgot_password

import android.app.Application
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.RetrofitProvider
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.models.DefaultResponse
import com.privilor.fleetmanger.utils.app.ValidationUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

class ForgotPasswordVM(val application: Application) : ViewModel() {
    val emailError = ObservableField<String>()
    val forgotPasswordLiveData = MutableLiveData<String>()
    val progressLD = MutableLiveData<Int>()
    val forgotPasswordFailedLiveData = MutableLiveData<String>()
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)
    var email = ObservableField("")
    /**
     * Generic fallback text, used for any failure that has no more specific message.
     */
    var msg = ""

    init {
        msg = application.getString(R.string.something_went_wrong)
    }

    fun forgotPassword(userName: String) {

        // Both checks use the trimmed name, so a name of only spaces fails here; each check clears
        // emailError once it passes.
        if (!ValidationUtils.isNotNull(userName.trim())) {
            emailError.set(application.getString(R.string.username_required))
            return
        } else emailError.set(null)

        if (!ValidationUtils.validateEmail(userName.trim())) {
            emailError.set(application.getString(R.string.hint_email_not_valid))
            return
        } else emailError.set(null)

        progressLD.value = View.VISIBLE

        coroutineScope.launch {
            try {
                RetrofitProvider.createRetrofit(
                    application,
                    "https://api.fleet.example/",
                    true
                )
                val apiService = RetrofitProvider.service

                val response: Response<DefaultResponse> = apiService.forgotPasswordAsync(
                    userName.trim()
                ).await()

                if (response.isSuccessful && response.body() != null) {
                    val forgotPasswordResponse = response.body()!!

                    when (forgotPasswordResponse.result) {
                        "OK" -> {
                            forgotPasswordLiveData.value = forgotPasswordResponse.result
                        }

                        "EMAIL_DELIVERY_ERROR" -> {
                            forgotPasswordFailedLiveData.value =
                                application.getString(R.string.msg_email_delivery_error)
                        }
                    }
                } else if (response.code() == 404) {
                    forgotPasswordFailedLiveData.value =
                        application.getString(R.string.msg_email_not_found)
                } else {
                    forgotPasswordFailedLiveData.value = msg
                }

                progressLD.value = View.GONE
            } catch (t: CancellationException) {
                // Cancellation from onCleared is rethrown so the coroutine really stops instead of
                // being reported as a failed request.
                throw t
            } catch (t: Exception) {
                // Any other error, such as a network failure, shows the generic message and hides
                // the progress indicator.
                forgotPasswordFailedLiveData.value = msg
                progressLD.value = View.GONE
            }

        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the coroutines started by forgotPassword so none writes to LiveData after the
        // ViewModel is gone.
        viewModelJob.cancel()
    }
}
