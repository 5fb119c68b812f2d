/*
 * Backs a login form: login checks the user name as an email and the password as non-empty. In a
 * main-thread coroutine it then sends the credentials with the device model, device id, SDK level
 * and FCM token. A successful body goes through fillTenantsArray, is passed to setUser and is
 * emitted on loginLiveData. A server error body goes to handleError, which turns known error codes
 * into localized text on loginFailedLiveData. msg carries that text and is reset before each
 * attempt, and onCleared cancels viewModelJob along with any pending request.
 */
package com.privilor.fleetmanger.viewmodels.registration.user

import android.app.Application
import android.os.Build
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.RetrofitProvider
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.models.user.User
import com.privilor.fleetmanger.utils.app.ResponseErrorUtils
import com.privilor.fleetmanger.utils.app.ValidationUtils
import com.privilor.fleetmanger.utils.app.getDeviceId
import com.privilor.fleetmanger.utils.app.getFCMToken
import com.privilor.fleetmanger.utils.models.setUser
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

class LoginViewModel(val application: Application) : ViewModel() {
    val emailError = ObservableField<String>()
    val passwordError = ObservableField<String>()
    val loginLiveData = MutableLiveData<User>()
    val progressLD = MutableLiveData<Int>()
    val loginFailedLiveData = MutableLiveData<String>()
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)
    var email = ObservableField("")
    var password = ObservableField("")
    var msg = ""

    init {
        msg = application.getString(R.string.something_went_wrong)
    }

    /**
     * Unknown error codes leave msg at the generic text; for example, an error of "LOCKED" still
     * posts something_went_wrong.
     */
    private fun handleError(errorBody: String) {
        try {
            val error = ResponseErrorUtils.returnErrorMessage(errorBody)
            // msg is overwritten here and reset to the generic text at each login, so the catch in
            // login reports this attempt's error only.
            when (error) {
                "FORBIDDEN_USER" -> msg = application.getString(R.string.msg_forbidden_user)
                "INVALID_USER" -> msg = application.getString(R.string.msg_invalid_user)
                "DEACTIVATED_USER" -> msg = application.getString(R.string.msg_deactivated_user)
            }
            loginFailedLiveData.value = msg
        } catch (t: IOException) {
            t.printStackTrace()
            loginFailedLiveData.value = msg

        }
    }

    fun login(userName: String, password: String) {

        if (!ValidationUtils.isNotNull(userName.trim())) {
            emailError.set(application.getString(R.string.username_required))
            return
        } else emailError.set(null)

        if (!ValidationUtils.validateEmail(userName.trim())) {
            emailError.set(application.getString(R.string.hint_email_not_valid))
            return
        } else emailError.set(null)

        // The checks stop at the first failure, so only one field error shows at a time; the
        // password is checked without trimming.
        if (!ValidationUtils.isNotNull(password)) {
            passwordError.set(application.getString(R.string.password_required))
            return
        } else passwordError.set(null)

        progressLD.value = View.VISIBLE
        msg = application.getString(R.string.something_went_wrong)

        coroutineScope.launch {
            try {
                RetrofitProvider.createRetrofit(
                    application,
                    "https://api.fleet.example/",
                    true
                )
                val apiService = RetrofitProvider.service

                val response: Response<User> = apiService.loginAsync(
                    userName.trim(),
                    password,
                    "password",
                    Build.MODEL,
                    getDeviceId(application),
                    Build.VERSION.SDK_INT,
                    getFCMToken()
                ).await()

                if (response.isSuccessful && response.body() != null) {
                    val userObject = response.body()!!
                    userObject.fillTenantsArray()
                    setUser(userObject, application)
                    loginLiveData.value = userObject
                } else if (response.errorBody() != null)
                    // errorBody().string() consumes the body, and an exception while reading it
                    // lands in the catch below with the generic msg.
                    handleError(response.errorBody()!!.string())

                progressLD.value = View.GONE

            } catch (t: Exception) {
                loginFailedLiveData.value = msg
                progressLD.value = View.GONE
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops an in-flight login so it does not write to LiveData after the ViewModel is
        // cleared.
        viewModelJob.cancel()
    }
}
