/*
 * Runs one password form for three jobs chosen by the "KEY_TYPE" argument. onCreateView builds the
 * binding and a ChangePasswordVM, and onViewCreated wires the form to it. That wiring sets the
 * old-password field's visibility, turns the view model's progress, success and failure LiveData
 * into the overlay and dialogs, and sends the submit button to changePassword, forgotPassword or
 * resetPassword. binding and viewModel are lateinit, so onCreateView must run before anything else
 * touches them. The cancel button goes back for a signed-in change and goes to StartFragment
 * through onActionClicked on the link screens.
 */
package app.fleet.client.ui.screens.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.ChangePasswordBinding
import app.ui.base.BaseFragment
import app.ui.base.fragments.StartFragment
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.utils.app.ActivityUtils
import com.privilor.fleetmanger.viewmodels.registration.change_password.ChangePasswordVM
import com.privilor.fleetmanger.viewmodels.registration.change_password.ChangePasswordVMFactory

/**
 * Password screen on fragment_change_password with ChangePasswordVM. "KEY_TYPE" picks the job:
 * "KEY_CHANGE" changes the signed-in user's password (old, new and confirm); "TYPE_FORGOT_PASSWORD"
 * and "TYPE_RESET_PASSWORD" set a new password for the link value in "KEY_Q".
 */
open class ResetPasswordFragment : BaseFragment() {

    private lateinit var binding: ChangePasswordBinding
    private lateinit var viewModel: ChangePasswordVM
    /**
     * Read from the arguments on every use. requireArguments throws if the fragment has no
     * arguments, and a missing key gives null, which matches no branch, so the submit button then
     * does nothing.
     */
    private val type get() = requireArguments().getString("KEY_TYPE")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager adds the returned root to
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_change_password, container, false)
        // Scoped to this fragment, so the same view model and its LiveData survive a rebuilt view
        // but not the fragment.
        viewModel = ViewModelProvider(this, ChangePasswordVMFactory(requireActivity().application))[ChangePasswordVM::class.java]
        // Gives the layout's LiveData expressions an owner so they update on their own.
        binding.lifecycleOwner = this
        binding.setChangePasswordVm(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The old password is asked only of a signed-in user.
        binding.inputLayoutOldPassword.visibility = if (type == "KEY_CHANGE") View.VISIBLE else View.GONE
        val progress = view.findViewById<View>(R.id.llProgressBar)
        // progressLD carries a View visibility constant, such as VISIBLE or GONE, which is applied
        // to the overlay as is.
        viewModel.progressLD.observe(viewLifecycleOwner) { progress.visibility = it }
        // The emitted value is ignored; every emission shows the same weak-password message.
        viewModel.weakPasswordLiveData.observe(viewLifecycleOwner) { showResponseDialog(getString(R.string.msg_weak_password)) }
        viewModel.changePasswordResponseLiveData.observe(viewLifecycleOwner) { showResponseDialog(it) }
        viewModel.changeFailedLiveData.observe(viewLifecycleOwner) { showResponseDialog(it) }
        // The reset answer is a map that must hold both "KEY_MSG" and "KEY_TAG", or the !! throws.
        // The tag goes to the dialog with the message.
        viewModel.resetPasswordResponseLiveData.observe(viewLifecycleOwner) { showResponseDialog(it["KEY_MSG"]!!, it["KEY_TAG"]!!) }
        viewModel.resetPasswordFailedLiveData.observe(viewLifecycleOwner) { showResponseDialog(it) }
        view.findViewById<View>(R.id.txt_change_password).setOnClickListener {
            hideKeyboard(requireContext())
            // For the link types the "KEY_Q" value is passed on unchecked and may be null.
            when (type) {
                "KEY_CHANGE" -> viewModel.changePassword()
                "TYPE_FORGOT_PASSWORD" -> viewModel.forgotPassword(requireArguments().getString("KEY_Q"))
                "TYPE_RESET_PASSWORD" -> viewModel.resetPassword(requireArguments().getString("KEY_Q"))
            }
        }
        view.findViewById<View>(R.id.txt_cancel).setOnClickListener {
            // On a link screen, cancel takes the same path to the start screen that
            // "RESET_SUCCESS" takes.
            if (type == "KEY_CHANGE") requireActivity().onBackPressed() else onActionClicked("RESET_SUCCESS")
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the "KEY_CHANGE" screen uses homeViewModel from BaseFragment. It enables home and
        // sets the title again on every resume.
        if (type == "KEY_CHANGE") {
            homeViewModel.enableHome(true)
            homeViewModel.changeTitle(getString(R.string.reset_password))
        }
    }

    // Once a link has set the password, OK leads to the start screen to sign in with it.
    override fun onActionClicked(action: String?) {
        if (action == "RESET_SUCCESS")
            // With addToBackStack false, pressing back on the start screen does not return to this
            // form.
            ActivityUtils.replaceFragment(requireActivity() as AppCompatActivity, StartFragment(), addToBackStack = false)
    }
}
