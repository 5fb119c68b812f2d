/*
 * Routes this screen either to a password link flow or to the normal start. A launch carrying a
 * "data" query parameter, and not reopened from recents, goes to handleDeepLink. handleDeepLink
 * sets queryData and requestType from the URL and fires the matching view-model request. The
 * isRequestValid observer then reads those two fields: on success it opens
 * CodeVerificationFragment with them as arguments, and on failure it shows a dialog whose OK
 * button reaches onActionClicked. Any other launch goes to routeToStartScreen, which shows
 * StartFragment or opens MainActivity depending on whether a user is stored.
 */
package com.privilor.fleetmanger.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.FrameLayoutBinding
import app.ui.BaseActivity
import app.ui.base.fragments.CodeVerificationFragment
import app.ui.base.fragments.StartFragment
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.helpers.OnDialogActionClicked
import com.privilor.fleetmanger.utils.app.ActivityUtils
import com.privilor.fleetmanger.utils.app.generateFCMToken
import com.privilor.fleetmanger.utils.models.getUser
import com.privilor.fleetmanger.viewmodels.registration.RegistrationVM
import com.privilor.fleetmanger.viewmodels.registration.RegistrationVmFactory
import com.google.firebase.analytics.FirebaseAnalytics

class RegistrationActivity : BaseActivity(), OnDialogActionClicked {

    /**
     * Value of the link's "data" query parameter, passed unchanged to the view-model request and
     * to CodeVerificationFragment under "KEY_Q".
     */
    private var queryData: String? = null
    /**
     * Set by handleDeepLink to "TYPE_FORGOT_PASSWORD" or "TYPE_RESET_PASSWORD" from the link URL,
     * and read by the validity observer as "KEY_TYPE".
     */
    private var requestType: String? = null

    /**
     * Built lazily with the default provider on first use, which is the observe call in onCreate.
     */
    private val registrationVM: RegistrationVM by lazy { ViewModelProvider(this).get(RegistrationVM::class.java) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        FirebaseAnalytics.getInstance(this)

        // Starts an asynchronous token fetch; the token is stored in a top-level variable only
        // when the task succeeds.
        generateFCMToken()


        val binding =
            DataBindingUtil.setContentView<FrameLayoutBinding>(this, R.layout.activity_registration)
        // Lets LiveData expressions in the layout follow this activity's lifecycle.
        binding.lifecycleOwner = this


        val application = requireNotNull(this).application
        val viewModelFactory = RegistrationVmFactory(application)
        val registrationViewModel = ViewModelProvider(this, viewModelFactory).get(
            RegistrationVM::class.java
        )

        // Receives the outcome of the forgot or reset request sent from handleDeepLink.
        registrationVM.isRequestValid.observe(this, Observer {

            if (it) {
                // Not added to the back stack, so Back does not bring the previous fragment back.
                ActivityUtils.replaceFragment(
                    this, CodeVerificationFragment().apply {
                        arguments = bundleOf(
                            "KEY_TYPE" to requestType!!,
                            "KEY_Q" to queryData
                        )
                    }, addToBackStack = false
                )
            } else {
                showResetInvalidDialog(this)

            }

        })


        intent?.apply {
            // A link counts only when it has an action, a URI and a non-null "data" parameter.
            if (action != null && data != null && data!!.getQueryParameter("data") != null) {

                // Skips the link when the task is reopened from recents, so the old link's request
                // is not sent again and the start routing runs instead.
                if ((flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {

                    handleDeepLink(this)
                    // Returns early so routeToStartScreen is not called; the next screen depends
                    // on the request outcome delivered to the observer.
                    return

                }
            }

        }


        routeToStartScreen()

    }


    /**
     * Handles a link delivered to this existing instance, using the same checks as onCreate; a
     * non-link intent leaves the current screen as it is.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        intent?.apply {
            if (action != null && data != null && data!!.getQueryParameter("data") != null) {

                if ((flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {

                    handleDeepLink(this)

                }
            }

        }

    }

    override fun onStop() {
        super.onStop()
        // Drops the held intent, so later reads of intent in this instance see null.
        intent = null
    }


    // Shows the start screen when no user is signed in, otherwise opens the main screen
    private fun routeToStartScreen() {
        if (getUser(applicationContext) == null) {
            ActivityUtils.replaceFragment(this, StartFragment(), addToBackStack = false)
        } else {
            navigateTo(MainActivity::class.java)
        }
    }


    /**
     * For example, ".../ResetPassword?data=abc" lowercases to a match on "resetpassword", so
     * requestType becomes TYPE_RESET_PASSWORD and resetPasswordRequest("abc") is called.
     * "forgotpassword" is tested first, so it wins when a URL contains both words.
     */
    private fun handleDeepLink(intent: Intent) {

        val action = intent.action
        val url = intent.dataString

        if (Intent.ACTION_VIEW == action && url != null && intent.data != null) {

            if (intent.data!!.getQueryParameter("data") != null)
                queryData = intent.data!!.getQueryParameter("data")

            if (url.lowercase().contains("forgotpassword")) {
                requestType = "TYPE_FORGOT_PASSWORD"
            } else if (url.lowercase().contains("resetpassword")) {
                requestType = "TYPE_RESET_PASSWORD"
            }


            // When neither word matched, no request is sent and the start screen is shown.
            if (requestType == "TYPE_RESET_PASSWORD") {
                registrationVM.resetPasswordRequest(queryData)
            } else if (requestType == "TYPE_FORGOT_PASSWORD") {
                registrationVM.forgotPasswordRequest(queryData)
            } else {
                routeToStartScreen()
            }


        }

    }


    companion object {
        /**
         * The "TYPE_RESET_INVALID" tag comes back through onActionClicked because the activity is
         * passed as the listener.
         */
        fun showResetInvalidDialog(activity: RegistrationActivity) {
            with(activity) {
                dialogHelper.showAlertDialog(getString(R.string.info),
                    "TYPE_RESET_INVALID",
                    getString(R.string.msg_reset_password_invalid_request),
                    getString(R.string.ok),
                    null,
                    this,
                    false)
            }
        }

    }


    /**
     * Only the invalid-request dialog is handled; pressing it falls back to the normal start
     * routing.
     */
    override fun onActionClicked(actionType: String?) {

        when (actionType) {

            "TYPE_RESET_INVALID" -> {
                routeToStartScreen()

            }

        }

    }

}
