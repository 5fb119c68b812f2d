/*
 * Shows the About screen. onCreateView inflates the layout through data binding and ties it to
 * this fragment's lifecycle. onViewCreated fills in the installed app's version name and makes the
 * update link open the app's store listing. onResume has homeViewModel enable home and set the
 * About title.
 */
package app.ui.menu

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.ListItemBinding
import app.resources.ViewIds
import app.ui.base.BaseFragment
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.viewmodels.main.menu.about.AboutVM
import com.privilor.fleetmanger.viewmodels.main.menu.about.AboutVMFactory

class AboutFragment : BaseFragment() {
    private val viewModel: AboutVM by lazy {
        ViewModelProvider(this).get(AboutVM::class.java)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireNotNull throws if the fragment has no activity, because the factory below needs
        // the Application.
        val application = requireNotNull(this.activity).application
        val binding =
            DataBindingUtil.inflate<ListItemBinding>(
                inflater,
                R.layout.fragment_about,
                container,
                false
            )
        // Allows Data Binding to Observe LiveData with the lifecycle of this Fragment
        binding.setLifecycleOwner(this)
        // Create an instance of the ViewModel Factory
        val viewModelFactory =
            AboutVMFactory(
                application
            )
        // Get a reference to the ViewModel associated with this fragment
        val aboutViewModel =
            ViewModelProvider(this, viewModelFactory).get(
                AboutVM::class.java
            )
        // Access the ViewModel
        viewModel
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the home state and title are set again whenever this
        // screen comes back to the front.
        homeViewModel.enableHome(true)
        homeViewModel.changeTitle(getString(R.string.about))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val versionNumber = requireView().findViewById<TextView>(ViewIds.txt_version_number)
        // If the package manager can't find this package, the version becomes an empty string, so
        // the label shows only its prefix.
        val version: String? = try {
            context!!.packageManager.getPackageInfo(context!!.packageName,0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
        // For example, with R.string.version_name as "Version" and versionName "1.2", the text
        // becomes "Version: 1.2".
        versionNumber.text = String.format("%s: %s",getString(R.string.version_name),version)

        requireView().findViewById<TextView>(ViewIds.txt_check_updates).setOnClickListener {
            // The package name is read when the link is clicked, not when the listener is set up.
            val appPackageName = context?.packageName
            // The store-app URI is tried first, and an ActivityNotFoundException means no
            // installed app handles it.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                // This fallback opens the same package id as an https page, which a browser can
                // handle.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }
        }
    }


}
