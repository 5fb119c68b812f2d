/*
 * Validates password fields bound from the screen, then calls the backend on a coroutine and turns
 * the returned result code into a localized message. Field errors go out through the three error
 * ObservableFields; progress, weak-password, success and failure signals go out as LiveData for
 * the view to observe. Changing a password uses the OAuth client and posts to the change LiveData,
 * while forgotPassword and resetPassword use the plain client and share one response handler. All
 * requests run in one scope whose job is cancelled in onCleared, ending any call still in flight.
 */
package com.privilor.fleetmanger.viewmodels.registration.change_password

import android.app.Application
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.RetrofitProvider
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.models.DefaultResponse
import com.privilor.fleetmanger.utils.app.ValidationUtils
import com.privilor.fleetmanger.utils.models.getOAuth
import com.privilor.fleetmanger.utils.models.getTenantId
import com.privilor.fleetmanger.utils.models.getUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChangePasswordVM(val application: Application) : ViewModel() {

    val oldPasswordError = ObservableField<String?>()
    val newPasswordError = ObservableField<String?>()
    val confirmPasswordError = ObservableField<String?>()

    /**
     * Carries View.VISIBLE while a request runs and View.GONE once it answers or throws, so a view
     * can bind it straight to a spinner's visibility.
     */
    val progressLD = MutableLiveData<Int>()
    val changePasswordResponseLiveData = MutableLiveData<String>()
    val changeFailedLiveData = MutableLiveData<String>()
    /**
     * Set to true when the new password passes the required and match checks but fails
     * ValidationUtils.validatePassword; no request is sent in that case.
     */
    val weakPasswordLiveData = MutableLiveData<Boolean>()
    /**
     * Each map holds KEY_TAG, either RESET_SUCCESS or RESET_ERROR, and KEY_MSG with the text to
     * show, so one observer handles both outcomes of the server's answer.
     */
    val resetPasswordResponseLiveData = MutableLiveData<HashMap<String, String>>()
    val resetPasswordFailedLiveData = MutableLiveData<String>()

    private var viewModelJob = Job()
    /**
     * Dispatchers.Main keeps every LiveData .value assignment inside the launched blocks on the
     * main thread, where setValue must be called.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    /**
     * The screen writes typed text into these fields; each flow reads them once at its start, so
     * edits made during a request do not affect it.
     */
    var newPassword: ObservableField<String>? = ObservableField("")
    var confirmPassword: ObservableField<String>? = ObservableField("")
    var oldPassword: ObservableField<String>? = ObservableField("")

    /**
     * Resolved once at construction; posted whenever a call fails at the HTTP level or throws,
     * where no server result code is available.
     */
    var msg: String = application.getString(R.string.something_went_wrong)

    /**
     * Builds the body for the forgot and reset calls; a null code or password is stored as a null
     * entry rather than omitted.
     */
    private fun getRequestMap(data: String?, password: String?): Map<String, Any?> {
        val map: MutableMap<String, Any?> =
            HashMap()
        map["Data"] = data
        map["Password"] = password
        return map
    }

    /**
     * Maps the server's result string to a message; PASSWORD_HAS_BEEN_CHANGED and OK both count as
     * success, and a result outside these six posts nothing, leaving progress as the only visible
     * change.
     */
    private fun handleChangePasswordResponse(response: DefaultResponse) {
        when (response.result) {
            "ACCOUNT_MODEL_IS_REQUIRED" -> {
                changeFailedLiveData.value = application.getString(R.string.msg_account_model)
            }
            "OLD_PASSWORD_IS_INCORRECT" -> {
                changeFailedLiveData.value =
                    application.getString(R.string.msg_old_password_incorrect)
            }
            "PASSWORDS_NOT_MATCH" -> {
                changeFailedLiveData.value = application.getString(R.string.msg_password_not_match)
            }
            "FAILED_TO_CHANGE_PASSWORD" -> {
                changeFailedLiveData.value =
                    application.getString(R.string.msg_failed_to_change_password)
            }
            "PASSWORD_HAS_BEEN_CHANGED" -> {
                changePasswordResponseLiveData.value = application.getString(R.string.msg_password_changed)
            }
            "OK" -> {
                changePasswordResponseLiveData.value = application.getString(R.string.msg_password_changed)
            }
        }
    }

    /**
     * Every branch, including unknown results, posts a map, so the observer always gets an answer
     * when the body parses; server-reported failures come here tagged RESET_ERROR rather than
     * through resetPasswordFailedLiveData.
     */
    private fun handleResetPasswordResponse(resetPasswordResponse: DefaultResponse) {
        val map = HashMap<String, String>()
        when (resetPasswordResponse.result) {
            "FAILED_TO_RESET_PASSWORD" -> {
                map["KEY_TAG"] = "RESET_ERROR"
                map["KEY_MSG"] = application.getString(R.string.msg_failed_to_reset_password)
                resetPasswordResponseLiveData.value = map
            }
            "OK" -> {
                map["KEY_TAG"] = "RESET_SUCCESS"
                map["KEY_MSG"] =
                    application.getString(R.string.msg_password_reset)
                resetPasswordResponseLiveData.value = map
            }
            "INVALID_REQUEST" -> {
                map["KEY_TAG"] = "RESET_ERROR"
                map["KEY_MSG"] =
                    application.getString(R.string.msg_reset_password_invalid_request)
                resetPasswordResponseLiveData.value = map
            }
            else -> {
                map["KEY_TAG"] = "RESET_ERROR"
                map["KEY_MSG"] =
                    application.getString(R.string.something_went_wrong)
                resetPasswordResponseLiveData.value = map
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one field error shows at a time;
     * a field that passes has its error cleared before the next check.
     */
    fun changePassword() {
        val oldPass = oldPassword?.get()
        val newPass = newPassword?.get()
        val confirmPass = confirmPassword?.get()

        // The trimmed value is checked, so a field holding only spaces is judged by its trimmed
        // form, while the untrimmed text is what gets sent.
        if (!ValidationUtils.isNotNull(oldPass?.trim())) {
            oldPasswordError.set(application.getString(R.string.password_required))
            return
        } else {
            oldPasswordError.set(null)
        }

        if (!ValidationUtils.isNotNull(newPass?.trim())) {
            newPasswordError.set(application.getString(R.string.new_password_required))
            return
        } else {
            newPasswordError.set(null)
        }

        if (!ValidationUtils.isNotNull(confirmPass?.trim())) {
            confirmPasswordError.set(application.getString(R.string.confirm_password_required))
            return
        } else {
            confirmPasswordError.set(null)
        }

        // Compares the raw strings, so "abc " and "abc" count as a mismatch even though both pass
        // the required checks.
        if (newPass != confirmPass) {
            confirmPasswordError.set(application.getString(R.string.msg_password_not_match))
            return
        } else {
            confirmPasswordError.set(null)
        }

        if (!ValidationUtils.validatePassword(newPassword?.get())) {
            weakPasswordLiveData.value = true
            return
        }

        // Shown before launch so the spinner appears immediately; each exit path of the coroutine
        // below sets it back to GONE.
        progressLD.value = View.VISIBLE

        coroutineScope.launch {
            // Configure the authorized client first, then obtain its service
            RetrofitProvider.createOAuthRetrofit(application, "https://backend.example/", true, getOAuth(application))
            val service = RetrofitProvider.oAuthService
            // The tenant id and user id are dereferenced with !! here, before the try block, so
            // both must already be stored for this call to proceed.
            val request = service.changePasswordAsync(
                "2.0",
                getTenantId(application)!!,
                getUser(application)?.userId!!,
                oldPass!!,
                newPass!!,
                confirmPass!!
            )
            try {
                val response = request.await()

                // A successful response with a body goes to the handler; an error response posts
                // the generic message; a response that is neither posts nothing but still hides
                // progress.
                if (response.isSuccessful && response.body() != null) {
                    handleChangePasswordResponse(response.body()!!)
                } else if (response.errorBody() != null) {
                    changeFailedLiveData.value = msg
                }

                // Hidden after the branch above so it clears whichever way the response was
                // handled.
                progressLD.value = View.GONE
            } catch (e: Exception) {
                changeFailedLiveData.value = msg

                progressLD.value = View.GONE
            }
        }
    }

    /**
     * Unlike changePassword, the old password is not asked for and the fields are checked
     * untrimmed; the emailed or sent code travels in the Data entry of the request map.
     */
    fun forgotPassword(code: String?) {
        val newPass = newPassword?.get()
        val confirmPass = confirmPassword?.get()

        if (!ValidationUtils.isNotNull(newPass)) {
            newPasswordError.set(application.getString(R.string.new_password_required))
            return
        } else {
            newPasswordError.set(null)
        }

        if (!ValidationUtils.isNotNull(confirmPass)) {
            confirmPasswordError.set(application.getString(R.string.confirm_password_required))
            return
        } else {
            confirmPasswordError.set(null)
        }

        if (newPass != confirmPass) {
            confirmPasswordError.set(application.getString(R.string.msg_password_not_match))
            return
        } else {
            confirmPasswordError.set(null)
        }

        if (!ValidationUtils.validatePassword(newPass)) {
            weakPasswordLiveData.value = true
            return
        }

        progressLD.value = View.VISIBLE

        // Uses the non-OAuth client since the user is not signed in at this point.
        coroutineScope.launch {
            RetrofitProvider.createRetrofit(application, "https://backend.example/", true)
            val request = RetrofitProvider.service
                .forgotPasswordConfirmedAsync(getRequestMap(code, newPass))
            try {
                val response = request.await()

                if (response.isSuccessful && response.body() != null) {
                    handleResetPasswordResponse(response.body()!!)
                } else if (response.errorBody() != null) {
                    resetPasswordFailedLiveData.value = msg
                }

                progressLD.value = View.GONE
            } catch (e: Exception) {
                resetPasswordFailedLiveData.value = msg

                progressLD.value = View.GONE
            }
        }
    }

    /**
     * Same validation and response handling as forgotPassword; only the endpoint differs, which
     * also takes the "2.0" version argument.
     */
    fun resetPassword(code: String?) {
        val newPass = newPassword?.get()
        val confirmPass = confirmPassword?.get()

        if (!ValidationUtils.isNotNull(newPass)) {
            newPasswordError.set(application.getString(R.string.new_password_required))
            return
        } else {
            newPasswordError.set(null)
        }

        if (!ValidationUtils.isNotNull(confirmPass)) {
            confirmPasswordError.set(application.getString(R.string.confirm_password_required))
            return
        } else {
            confirmPasswordError.set(null)
        }

        if (newPass != confirmPass) {
            confirmPasswordError.set(application.getString(R.string.msg_password_not_match))
            return
        } else {
            confirmPasswordError.set(null)
        }

        if (!ValidationUtils.validatePassword(newPass)) {
            weakPasswordLiveData.value = true
            return
        }

        progressLD.value = View.VISIBLE

        coroutineScope.launch {
            RetrofitProvider.createRetrofit(application, "https://backend.example/", true)
            val request = RetrofitProvider.service
                .resetPasswordAsync("2.0", getRequestMap(code, newPass))
            try {
                val response = request.await()

                if (response.isSuccessful && response.body() != null) {
                    handleResetPasswordResponse(response.body()!!)
                } else if (response.errorBody() != null) {
                    // HTTP-level failures go to resetPasswordFailedLiveData, separate from the
                    // tagged map that carries server-reported errors.
                    resetPasswordFailedLiveData.value = msg
                }

                progressLD.value = View.GONE
            } catch (e: Exception) {
                resetPasswordFailedLiveData.value = msg

                progressLD.value = View.GONE
            }
        }
    }

    /**
     * Cancelling the job stops coroutines launched from any of the three flows, so their result
     * handlers do not run for a cleared model.
     */
    override fun onCleared() {
        super.onCleared()

        viewModelJob.cancel()
    }
}
