/*
 * Shows the alerts list screen from a data-binding layout, and fetches alerts on every resume and
 * on pull-to-refresh. Results come back through two LiveData streams, observed with the view
 * lifecycle. One stream drives the progress overlay. The other switches between a freshly built
 * alert list and a no-results message.
 */
package app.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.AlertsSheetBinding
import app.resources.ViewIds
import app.ui.base.BaseFragment
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.adapters.AlertSheetAdapter
import com.privilor.fleetmanger.viewmodels.main.alerts_sheet.AlertsSheetVM
import com.privilor.fleetmanger.viewmodels.main.alerts_sheet.AlertsSheetVMFactory

class AlertsFragment : BaseFragment() {
    /**
     * Comes from this fragment's ViewModelStore, so it returns any AlertsSheetVM instance already
     * stored there for the fragment.
     */
    val viewModel: AlertsSheetVM by lazy {
        ViewModelProvider(this)[AlertsSheetVM::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val application = requireNotNull(this.activity).application

        val bindingAlerts =
            DataBindingUtil.inflate<AlertsSheetBinding>(inflater, R.layout.fragment_alerts_sheet, container, false)
        bindingAlerts.lifecycleOwner = this
        val viewModelFactory = AlertsSheetVMFactory(application)
        // This must run before the first access to viewModel. It creates the AlertsSheetVM through
        // the application-aware factory and stores it, so the lazy getter, which uses the default
        // factory, receives this same instance.
        val alertsSheetVM =
            ViewModelProvider(
                this, viewModelFactory
            )[AlertsSheetVM::class.java]
        // touches the lazy view model so it is created here
        viewModel
        return bindingAlerts.root
    }


    /**
     * Replaced with a new adapter on each non-null alerts response.
     */
    private var alertAdapter: AlertSheetAdapter? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    /**
     * Alerts are reloaded on every resume, not only on first creation. homeViewModel is set in
     * BaseFragment.onCreate.
     */
    override fun onResume() {
        super.onResume()
        homeViewModel.enableHome(true)
        homeViewModel.changeTitle(getString(R.string.alerts_sheet))
        viewModel.getAlerts()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner so these observers are dropped when the view is destroyed.
        // The emitted value is applied directly as a View visibility.
        viewModel.progressLD.observe(this.viewLifecycleOwner) {
            requireView().findViewById<View>(ViewIds.llProgressBar).visibility = it
        }

        viewModel.alertsResponseLD.observe(viewLifecycleOwner) {
            // The refresh spinner is stopped for both outcomes, including a null response.
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.refresh).isRefreshing = false
            if (it != null) {
                requireView().findViewById<RecyclerView>(ViewIds.rv_alerts_sheet).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.txt_no_results).visibility = View.GONE
                alertAdapter = AlertSheetAdapter(it)
                val itemAnimator = requireView().findViewById<RecyclerView>(ViewIds.rv_alerts_sheet).itemAnimator!!
                if (itemAnimator is DefaultItemAnimator)
                    // With change animations off, rebinding items does not cross-fade them.
                    itemAnimator.supportsChangeAnimations = false
                with(requireView().findViewById<RecyclerView>(ViewIds.rv_alerts_sheet)) {
                    layoutManager = LinearLayoutManager(context)
                    adapter = alertAdapter
                }
            } else {
                requireView().findViewById<RecyclerView>(ViewIds.rv_alerts_sheet).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.txt_no_results).visibility = View.VISIBLE
            }
        }

        // A pull-to-refresh only requests data. The alertsResponseLD observer above clears the
        // spinner when the result arrives.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.refresh).setOnRefreshListener(
           object : SwipeRefreshLayout.OnRefreshListener{
               override fun onRefresh() {
                   viewModel.getAlerts()
               }
           }
        )
    }

}
