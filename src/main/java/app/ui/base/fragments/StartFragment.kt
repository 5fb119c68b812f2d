/*
 * Serves two screens from one class, chosen by the "KEY_FORGOT" argument. onCreateView inflates
 * either the sign-in or the forgot-password layout and creates its view model through a factory,
 * scoped to this fragment. onViewCreated then fetches that same view model and observes its
 * progress, success and failure LiveData. Sign-in success opens MainActivity. The forgot link
 * replaces this fragment with a new StartFragment carrying "KEY_FORGOT" true. onCreateView must
 * run first, because onViewCreated asks for the view model without a factory.
 */
package app.ui.base.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.ForgotPasswordBindingBase
import app.databinding.LoginBinding
import app.ui.base.BaseFragment
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.ui.activities.MainActivity
import com.privilor.fleetmanger.utils.app.ActivityUtils
import com.privilor.fleetmanger.viewmodels.registration.forgot_password.ForgotPasswordVM
import com.privilor.fleetmanger.viewmodels.registration.forgot_password.ForgotPasswordVMFactory
import com.privilor.fleetmanger.viewmodels.registration.user.LoginViewModel
import com.privilor.fleetmanger.viewmodels.registration.user.LoginViewModelFactory

/**
 * The screen shown when nobody is signed in: sign-in (fragment_login with LoginViewModel). Its
 * forgot-password link opens another StartFragment with "KEY_FORGOT", the forgot-password screen
 * (fragment_forgot_password with ForgotPasswordVM).
 */
class StartFragment : BaseFragment() {

    /**
     * Null arguments or a missing key count as false, so a plain StartFragment() shows sign-in.
     */
    private val isForgotPassword get() = arguments?.getBoolean("KEY_FORGOT") == true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val application = requireActivity().application
        if (isForgotPassword) {
            val binding = DataBindingUtil.inflate<ForgotPasswordBindingBase>(
                inflater, R.layout.fragment_forgot_password, container, false
            )
            binding.lifecycleOwner = this
            // The factory is used only here. onViewCreated gets the instance already stored for
            // this owner.
            binding.setViewModel(ViewModelProvider(this, ForgotPasswordVMFactory(application))[ForgotPasswordVM::class.java])
            return binding.root
        }
        val binding = DataBindingUtil.inflate<LoginBinding>(inflater, R.layout.fragment_login, container, false)
        binding.lifecycleOwner = this
        binding.setViewModel(ViewModelProvider(this, LoginViewModelFactory(application))[LoginViewModel::class.java])
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progress = view.findViewById<View>(R.id.llProgressBar)
        if (isForgotPassword) {
            // Same owner as in onCreateView, so this returns the instance made there by the
            // factory.
            val viewModel = ViewModelProvider(this)[ForgotPasswordVM::class.java]
            viewModel.progressLD.observe(viewLifecycleOwner) { progress.visibility = it }
            // The value itself is unused; any emission shows the fixed link-sent message.
            viewModel.forgotPasswordLiveData.observe(viewLifecycleOwner) {
                showResponseDialog(getString(R.string.msg_reset_link_sent))
            }
            viewModel.forgotPasswordFailedLiveData.observe(viewLifecycleOwner) { showResponseDialog(it) }
            return
        }
        val viewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        viewModel.progressLD.observe(viewLifecycleOwner) { progress.visibility = it }
        // Successful sign-in leaves through BaseFragment's navigateTo to MainActivity.
        viewModel.loginLiveData.observe(viewLifecycleOwner) { navigateTo(MainActivity::class.java) }
        viewModel.loginFailedLiveData.observe(viewLifecycleOwner) { showResponseDialog(it) }
        view.findViewById<View>(R.id.txt_forgot_password).setOnClickListener {
            // Swaps in the forgot-password variant of this same fragment.
            ActivityUtils.replaceFragment(
                requireActivity() as AppCompatActivity,
                StartFragment().apply { arguments = bundleOf("KEY_FORGOT" to true) }
            )
        }
    }
}
