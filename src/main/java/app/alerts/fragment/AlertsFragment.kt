/*
 * Shows one vehicle's alerts: a list of alerts, up to six top alert rules with counts and icons,
 * the vehicle image, and a dialog for picking one alert rule as a filter. The vehicle comes from
 * the fragment arguments and is handed to AlertsVM, and the view then reacts to the view model's
 * LiveData for progress, the alert summary, the image and the alert list. The filter entries are
 * rebuilt from the summary whenever filterAdapter is null, and the dialog is built on the first
 * tap of the filter icon. Picking a filter sets the rule id and name on the view model and reloads
 * the list, and onResume resets to all alerts when the stored filter values have changed.
 */
package app.alerts.fragment

import android.app.Application
import android.app.Dialog
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.base.BaseFragment
import app.databinding.VehicleAlertsBinding
import app.resources.ViewIds
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.GeneralListAdapter
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.generic_adapter.OnItemClickCallback
import com.privilor.fleetmanger.models.main.vehicle.details.alerts.AlertFilter
import com.privilor.fleetmanger.models.main.vehicle.details.alerts.AlertRule
import com.privilor.fleetmanger.models.main.vehicle.map.Vehicle
import com.privilor.fleetmanger.utils.models.getAlertFilter
import com.privilor.fleetmanger.utils.models.getFilter
import com.privilor.fleetmanger.viewmodels.main.vehicles.details.alerts.AlertsVM
import com.privilor.fleetmanger.viewmodels.main.vehicles.details.alerts.AlertsVMFactory
import com.bumptech.glide.Glide

/**
 * Both the alert list adapter and the filter adapter report clicks here, but onItemClicked only
 * acts on AlertFilter items.
 */
class AlertsFragment : BaseFragment(), OnItemClickCallback {


    /**
     * A new adapter replaces this one on every alert emission that is not empty.
     */
    private lateinit var alertAdapter: GeneralListAdapter
    private lateinit var vehicle: Vehicle
    private lateinit var application: Application

    /**
     * Built on the first filter tap, then kept and shown again until rebuilt alert rules clear it.
     */
    private var filterDialog: Dialog? = null
    /**
     * Also acts as a flag: null means alertFilters must be rebuilt from the next alert rules
     * emission, which is why onResume sets it to null when the filters change.
     */
    private var filterAdapter: GeneralListAdapter? = null
    /**
     * Index 0 is the added all alerts entry, and positions from the filter adapter index this list
     * directly.
     */
    private var alertFilters = mutableListOf<AlertFilter>()

    /**
     * Snapshots of the stored filter values, taken in onCreate and after each reset in onResume,
     * so onResume can tell whether they changed while the fragment was away.
     */
    private var lastFilter: String? = ""
    private var lastAlertFilter: String? = ""

    private val viewModel by lazy {
        ViewModelProvider(this).get(AlertsVM::class.java)
    }

    /**
     * Shows one top alert rule: the count as text (a count of 3 shows "3") and the rule's Base64
     * icon, decoded to a bitmap and drawn at the start of the text.
     */
    fun bindAlertRule(
        view: TextView,
        rule: AlertRule,
    ) {
        // The top alert views are only made visible here, so slots without a rule keep the
        // visibility set by the layout.
        view.visibility = View.VISIBLE
        view.text = rule.count.toString()

        val decodedBytes = Base64.decode(rule.icon, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        val drawable = BitmapDrawable(resources, bitmap)

        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The Application is kept for the stored filter lookups and as the context for adapters,
        // layout managers and Glide.
        application = requireNotNull(this.activity).application
        lastFilter = getFilter(application)
        lastAlertFilter = getAlertFilter(application)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val application = requireNotNull(this.activity).application
        val binding = DataBindingUtil.inflate<VehicleAlertsBinding>(
            inflater,
            R.layout.fragment_alert,
            container,
            false
        )
        binding.lifecycleOwner = this
        // The first lookup uses AlertsVMFactory, so the fragment's store holds the AlertsVM built
        // by that factory, and the lazy viewModel lookup on the next line returns that same
        // instance.
        binding.setAlertsVm(
            ViewModelProvider(this, AlertsVMFactory(application)).get(AlertsVM::class.java))
        binding.setAlertsVm(viewModel)
        return binding.root
    }

    override fun onItemClicked(view: View, listableItem: Listable, position: Int) {
        when (listableItem) {
            is AlertFilter -> {
                // Position 0 is the all alerts entry, so an empty id means no rule filter;
                // position 2, for example, takes the alertRuleId of the rule at alertFilters[2].
                viewModel.alertRuleId = when (position) {
                    0 -> ""
                    else -> listableItem.alert.alertRuleId.toString()
                }

                viewModel.getVehicleAlertList()
                // Every check is cleared and only the tapped entry is marked, so exactly one
                // filter shows as selected after notifyDataSetChanged.
                alertFilters.forEachIndexed { _, alertFilter ->
                    alertFilter.checked = false
                }
                alertFilters[position].checked = true
                // The !! throws if the chosen rule has no name.
                viewModel.alertRuleName = listableItem.alert.alertRuleName!!
                requireView().findViewById<TextView>(ViewIds.txt_filter_name).text = listableItem.alert.alertRuleName
                filterAdapter?.notifyDataSetChanged()
                // hide keeps the dialog so the filter button can show it again; onDestroyView
                // dismisses it.
                filterDialog?.hide()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Returns early when both stored values match the snapshots; otherwise it resets to all
        // alerts and reloads both the alert list and the summary data.
        if (lastFilter == getFilter(application) &&
            lastAlertFilter == getAlertFilter(application)
        )
            return

        // With filterAdapter null, the next alert rules emission rebuilds alertFilters and drops
        // the old dialog.
        filterAdapter = null
        viewModel.alertRuleName = getString(R.string.all_alerts)
        viewModel.alertRuleId = ""
        viewModel.getVehicleAlertList()
        viewModel.getVehicleAlertsAsync()

        lastFilter = getFilter(application)
        lastAlertFilter = getAlertFilter(application)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // A hidden filter dialog still holds its window.
        filterDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // The !! throws if arguments exist without KEY_VEHICLE; when there are no arguments,
            // no vehicle is set.
            vehicle = it.getParcelable("KEY_VEHICLE")!!
            viewModel.setVehicle(vehicle)
        }


        viewModel.progressLD.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // The emitted Int is applied directly as a View visibility constant.
                requireView().findViewById<View>(ViewIds.llProgressBar).visibility = it
            }
        })

        viewModel.vehicleAlertDataLD.observe(viewLifecycleOwner, {
            it.topAlertRules?.let {
                if (it.isNotEmpty()) {
                    // The index picks a slot, from 0 top left to 5 bottom right, and rules after
                    // the sixth are not shown.
                    for (i in it.indices) {
                        when (i) {
                            0 -> bindAlertRule(
                                requireView().findViewById(ViewIds.txt_top_left_alert),
                                it[i]
                            )
                            1 -> bindAlertRule(
                                requireView().findViewById(ViewIds.txt_top_right_alert),
                                it[i]
                            )
                            2 -> bindAlertRule(
                                requireView().findViewById(ViewIds.txt_center_left_alert),
                                it[i]
                            )
                            3 -> bindAlertRule(
                                requireView().findViewById(ViewIds.txt_center_right_alert),
                                it[i]
                            )
                            4 -> bindAlertRule(
                                requireView().findViewById(ViewIds.txt_bottom_left_alert),
                                it[i]
                            )
                            5 -> bindAlertRule(
                                requireView().findViewById(ViewIds.txt_bottom_right_alert),
                                it[i]
                            )
                        }
                    }
                }
            }

            it.alertRules?.let {
                if (it.isNotEmpty()) {
                    // The list is built only when no filter adapter exists; otherwise the filter
                    // label and the existing list are refreshed with the current selection.
                    if (filterAdapter == null) {
                        alertFilters = mutableListOf()
                        // Clearing the dialog forces the filter button to create a new dialog
                        // bound to the rebuilt list; the old one, maybe only hidden, is dismissed.
                        filterDialog?.dismiss()
                        filterDialog = null

                        // This entry has a null id and a count of 0 and starts checked, so three
                        // rules from the server give four filter entries.
                        val alertRule = AlertRule(null, getString(R.string.all_alerts), 0)
                        val alertFilter = AlertFilter(alertRule)
                        alertFilter.checked = true
                        alertFilters.add(alertFilter)


                        for (i in it.indices) {
                            alertFilters.add(AlertFilter(it[i]))
                        }
                    } else {
                        requireView().findViewById<TextView>(ViewIds.txt_filter_name).text = viewModel.alertRuleName
                        filterAdapter?.notifyDataSetChanged()
                    }
                }
            }
        })

        viewModel.vehicleImageLiveData.observe(viewLifecycleOwner, Observer {
            if (it.models != null) {
                // Only the Base64 text is decoded here; Glide turns the bytes into a bitmap and
                // shows the placeholder until it is done.
                val decodedBytes = Base64.decode(it.models?.imageBase64String, Base64.DEFAULT)
                val imageView = requireView().findViewById<ImageView>(ViewIds.img_vehicle)
                imageView?.let { img ->
                    Glide.with(application)
                        .asBitmap()
                        .load(decodedBytes)
                        .placeholder(R.drawable.ic_default_alert_vehicle)
                        .into(img)
                }
            }
        })

        viewModel.alertLD.observe(viewLifecycleOwner, Observer {
            // Any emission, even an empty one, ends a pull to refresh.
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.refresh).isRefreshing = false
            val alerts: List<Listable>? = it?.alerts

            // A null response or an empty alert list hides the list and shows the no results text
            // instead.
            if (alerts.isNullOrEmpty()) {
                requireView().findViewById<RecyclerView>(ViewIds.rv_alerts).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.txt_no_results).visibility = View.VISIBLE

            } else {
                /**
                 * Alert recycler view
                 * */
                alertAdapter = GeneralListAdapter(
                    application,
                    alerts,
                    this,
                    true,
                    21
                )

                val dividerItemDecoration =
                    DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                requireView().findViewById<RecyclerView>(ViewIds.rv_alerts).apply {
                    layoutManager = LinearLayoutManager(application)
                    // The first emission adds the divider; later ones keep it.
                    if (itemDecorationCount == 0) addItemDecoration(dividerItemDecoration)
                    adapter = alertAdapter
                }
                requireView().findViewById<RecyclerView>(ViewIds.rv_alerts).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.txt_no_results).visibility = View.GONE
            }
        })

        // A swipe reloads only the alert list and keeps the current alertRuleId filter.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.refresh).setOnRefreshListener {
            viewModel.getVehicleAlertList()
        }

        requireView().findViewById<ImageView>(ViewIds.img_filter).setOnClickListener {
            // The icon does nothing until alert rules have filled alertFilters.
            if (alertFilters.size > 0) {
                // An existing dialog is shown again; otherwise a full-screen dialog without a
                // title is built, with its list bound to the current alertFilters.
                filterDialog?.let {
                    filterDialog!!.show()
                } ?: kotlin.run {
                    filterDialog = this.activity?.let { it1 -> Dialog(it1, R.style.Theme_Dialog) }
                    filterDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    filterDialog?.setContentView(R.layout.dialog_alert_filters)
                    filterDialog?.window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )


                    // The adapter shares the alertFilters list, and clicks come back to
                    // onItemClicked with positions into that list.
                    filterAdapter = GeneralListAdapter(
                        application,
                        alertFilters,
                        this,
                        true,
                        21
                    )

                    // The !! throws if the dialog could not be created, because there was no
                    // activity, or if the layout has no rv_filters.
                    filterDialog?.findViewById<RecyclerView>(R.id.rv_filters)!!.apply {
                        layoutManager = LinearLayoutManager(application)
                        adapter = filterAdapter
                    }

                    filterDialog?.show()
                }
            }
        }
    }

    companion object
}
