/*
 * Runs the dashboard screen: a clustered Google map of vehicles, a line chart for the selected
 * filter, summary tiles that open other screens, and a search box. Data comes from DashboardVM
 * LiveData into observer objects built with this fragment, and fresh requests go back to the view
 * model on resume, on a search action and each time the 60-second refresh timer ends. The selected
 * chart filter is kept in the isSelected flags of viewModel.filterItems, which selectFilter writes
 * and getAdjacentFilter reads. The order matters: onCreate builds the view model, onCreateView
 * inflates once and requests the map, onViewCreated wires listeners and observers, and onStop
 * halts the timer.
 */
package app.dashboard

import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.FragmentDashboardBaseBinding
import app.ui.base.BaseFragment
import app.vehicles.VehiclesFragment
import app.alerts.fragment.VehicleDetailsFragment
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.GeneralListAdapter
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.generic_adapter.OnItemClickCallback
import com.privilor.fleetmanger.helpers.OnDialogItemClicked
import com.privilor.fleetmanger.models.main.dashboard.DashboardFilter
import com.privilor.fleetmanger.models.main.dashboard.chart.DrawChartData
import com.privilor.fleetmanger.models.main.vehicle.map.Vehicle
import com.privilor.fleetmanger.utils.app.FragmentUtils.replaceFragment
import com.privilor.fleetmanger.utils.app.MyValueFormatter
import com.privilor.fleetmanger.utils.map.CustomClusterRenderer
import com.privilor.fleetmanger.utils.models.getAlertFilter
import com.privilor.fleetmanger.utils.models.getFilter
import com.privilor.fleetmanger.viewmodels.main.dashboard.DashboardVM
import com.privilor.fleetmanger.viewmodels.main.dashboard.DashboardVMFactory
import com.privilor.fleetmanger.views.custom_controls.CircularProgressBar
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.textfield.TextInputEditText
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * One instance serves as the map-ready callback, the list-item callback, the click listener for
 * the tile views, the progress listener and the dialog callback, so every one of these routes back
 * into this fragment's state.
 */
class DashboardFragment : BaseFragment(), OnMapReadyCallback, OnItemClickCallback,
    View.OnClickListener, CircularProgressBar.ProgressListener, OnDialogItemClicked
{
    lateinit var application: Application
    // Kept after the view is destroyed, because onDestroyView does not clear it, so onCreateView
    // hands back the same view tree and MapView when the fragment returns.
    private var binding: FragmentDashboardBaseBinding? = null
    private lateinit var mapView: MapView
    // Assigned only in onMapReady; reading it before the map is ready throws
    // UninitializedPropertyAccessException.
    lateinit var gmap: GoogleMap
    lateinit var viewModel: DashboardVM
    lateinit var filterAdapter: GeneralListAdapter
    var handler: Handler? = null
    // Holds at most one running timer, because restartRefreshTimer cancels the old one before it
    // starts a new one.
    private var refreshTimer: CountDownTimer? = null
    var clusterManager: ClusterManager<Vehicle>? = null
    // Vehicles of the last cluster opened at maximum zoom, in the order shown in the choice
    // dialog; onItemClicked(position, dialogTag) indexes into this list.
    private var vehicles: List<Vehicle>? = null
    // Index into viewModel.filterItems of the filter last passed to selectFilter; -1 before any
    // selection, or when the filter is not in the list.
    var selectedFilterIndex = -1

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // requireNotNull throws IllegalArgumentException if the fragment is not attached to an
        // activity.
        application = requireNotNull(activity).application
        // Scoped to this fragment, so the same DashboardVM and its LiveData survive configuration
        // changes; the factory is needed because the view model takes the Application.
        viewModel = ViewModelProvider(
            this,
            DashboardVMFactory(
                application
            )
        )[DashboardVM::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        // The layout and MapView are created only once; later calls return the retained root and
        // keep the map and its clusters.
        if (binding == null)
        {
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_dashboard,
                container,
                false
            )
            mapView = binding!!.root.findViewById(R.id.mapview)
            // MapView needs its host's lifecycle passed on by hand; this fragment passes onCreate
            // here and onResume, onStop, onLowMemory and onDestroy below.
            mapView.onCreate(savedInstanceState)
            // The map loads asynchronously and onMapReady is called later, so gmap and
            // clusterManager are not set yet when onViewCreated runs.
            mapView.getMapAsync(this)
            binding?.lifecycleOwner = this
            binding?.setViewModel(viewModel)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        homeViewModel.enableHome(false)
        homeViewModel.changeTitle(getString(R.string.dashboard))
        bindClickListeners()
        // Offsets are left, top, right and bottom in pixels around the drawing area.
        requireView().findViewById<LineChart>(R.id.chart)
            .setViewPortOffsets(30f, 20f, 30f, 20f)
        requireView().findViewById<AppCompatEditText>(R.id.edtSearch)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener
            {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean
                {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH)
                    {
                        // The flag is raised only for a user search; the timer refresh and onStop
                        // clear it.
                        this@DashboardFragment.viewModel.shouldBoundMap = true
                        this@DashboardFragment.viewModel.getVehicles(
                            requireView().findViewById<AppCompatEditText>(R.id.edtSearch).text.toString()
                        )
                        hideKeyboard(application)
                    }
                    // Returning false leaves the action unconsumed, so the framework still applies
                    // its own handling.
                    return false
                }
            })
        // Bound to viewLifecycleOwner, so each observer detaches when the view is destroyed and is
        // not added twice when the retained view is shown again.
        viewModel.progressLD.observe(viewLifecycleOwner, ProgressObserver(this))
        viewModel.dashboardDataResponseLD.observe(viewLifecycleOwner, AlertsProgressObserver(this))
        viewModel.vehicleResponseLD.observe(viewLifecycleOwner, MapClusterObserver(this))
        viewModel.chartResponseLD.observe(viewLifecycleOwner, FilterChipsObserver(this))
        homeViewModel.filterChangeLD.observe(
            viewLifecycleOwner,
            ChartLoadObserver(this)
        )

        bindClickListeners()
        // Handler built with a Callback runs messages on the looper of the calling thread, here
        // the main thread.
        handler = Handler(SearchMessageHandler(this))
        val edtSearch = requireView().findViewById<EditText>(R.id.edtSearch)
        edtSearch.tag = false
        requireView().findViewById<TextInputEditText>(R.id.edtSearch)
            .onFocusChangeListener = SearchFocusListener(this)
        requireView().findViewById<TextInputEditText>(R.id.edtSearch)
            .addTextChangedListener(SearchTextWatcher(this))

        // Null when there is no context; any value other than "Active" shows the total-alerts
        // title.
        val alertFilter = context?.let { getAlertFilter(it) }
        requireView().findViewById<TextView>(R.id.txt_statistics_alert_title).text =
            getString(
                if (alertFilter == "Active") R.string.total_active_alerts else R.string.total_alerts
            )

    }

    // Tile views go to one of two list screens: every view that makes up a tile shares the same
    // target, so a tap anywhere on the tile navigates.
    override fun onClick(view: View)
    {
        when (view.id)
        {
            R.id.lin_vehicles, R.id.img_vehicle, R.id.txt_vehicle_title, R.id.txt_vehicle_hint, R.id.lin_vehicles_title ->
            {
                replaceFragment(
                    VehiclesFragment(),
                    R.id.frame_layout
                )
            }
            R.id.lin_alerts, R.id.img_alert, R.id.txt_alert_title, R.id.txt_alert_hint, R.id.lin_alert_details ->
            {
                replaceFragment(
                    AlertsFragment(),
                    R.id.frame_layout
                )
            }
        }
    }

    // Views that belong to the two large tiles use this fragment's onClick; every other control
    // gets a DashboardClickListener with a fixed code. Both the idling container (11) and its text
    // (0) open the "Idling" filter, and both the trips and the available-vehicle pairs open the
    // same filter for container and text.
    fun bindClickListeners()
    {
        requireView().findViewById<LinearLayout>(R.id.lin_vehicles).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.img_vehicle).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_vehicles_title).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.txt_vehicle_title).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.txt_vehicle_hint).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_alerts).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.img_alert).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_alert_details).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.txt_alert_title).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.txt_alert_hint).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.img_next)
            .setOnClickListener(DashboardClickListener(3, this))
        requireView().findViewById<ImageView>(R.id.img_previous)
            .setOnClickListener(DashboardClickListener(4, this))
        requireView().findViewById<LinearLayout>(R.id.rel_trips)
            .setOnClickListener(DashboardClickListener(5, this))
        requireView().findViewById<TextView>(R.id.txt_on_trips)
            .setOnClickListener(DashboardClickListener(6, this))
        requireView().findViewById<LinearLayout>(R.id.lin_available_vehicle)
            .setOnClickListener(DashboardClickListener(7, this))
        requireView().findViewById<TextView>(R.id.txt_available_vehicles)
            .setOnClickListener(DashboardClickListener(8, this))
        requireView().findViewById<LinearLayout>(R.id.lin_dashboard_alerts)
            .setOnClickListener(DashboardClickListener(9, this))
        requireView().findViewById<TextView>(R.id.txt_alerts)
            .setOnClickListener(DashboardClickListener(10, this))
        requireView().findViewById<LinearLayout>(R.id.lin_idling_time)
            .setOnClickListener(DashboardClickListener(11, this))
        requireView().findViewById<TextView>(R.id.txt_idling_time)
            .setOnClickListener(DashboardClickListener(0, this))
        requireView().findViewById<View>(R.id.layout_map)
            .setOnClickListener(DashboardClickListener(1, this))
        requireView().findViewById<CircularProgressBar>(R.id.progress)
            .setOnClickListener(DashboardClickListener(2, this))
    }

    // The data is fetched at once as well as by the timer, so the screen does not wait 60 seconds
    // for fresh data after resuming.
    override fun onResume()
    {
        super.onResume()
        restartRefreshTimer()
        viewModel.fetchDashboardData()
        viewModel.getChartData()
        mapView.onResume()
    }

    // The timer is cancelled here, which comes before onDestroyView, so requireView in its
    // onFinish always has a view. The map is also shrunk so an expanded map is not kept when the
    // screen returns.
    override fun onStop()
    {
        super.onStop()
        refreshTimer?.cancel()
        setMapHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        mapView.onStop()
        viewModel.shouldBoundMap = false
    }

    // Sets up the map once it is ready: styling, hidden UI controls, and a ClusterManager that
    // routes marker clicks and camera-idle events to the cluster listeners.
    override fun onMapReady(googleMap: GoogleMap)
    {
        gmap = googleMap
        val mapStyleOptions =
            MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.style_uber)
        googleMap.setMapStyle(mapStyleOptions)
        MapsInitializer.initialize(requireContext())
        // the UI settings are switched off
        gmap.uiSettings.isCompassEnabled = false
        gmap.uiSettings.isMapToolbarEnabled = false
        gmap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isIndoorLevelPickerEnabled = false
        gmap.mapType = GoogleMap.MAP_TYPE_NORMAL

        val metrics = DisplayMetrics()
        // activity!! throws if the fragment is detached; the screen size in pixels is read for the
        // view-based clustering algorithm.
        val windowManager = activity!!.windowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        clusterManager = ClusterManager(context, gmap)
        val customClusterRenderer =
            CustomClusterRenderer(this.activity, this.gmap, clusterManager)
        // Sets the smallest group size that the renderer draws as a cluster rather than as single
        // markers.
        customClusterRenderer.minClusterSize = 1
        clusterManager!!.renderer = customClusterRenderer
        // Clusters only the items inside an area sized to the screen's width and height, so it
        // must hear about camera moves; the camera-idle listener below re-clusters after each
        // move.
        val algo = NonHierarchicalViewBasedAlgorithm<Vehicle>(metrics.widthPixels, metrics.heightPixels)
        clusterManager!!.algorithm = algo
        googleMap.setOnCameraIdleListener(clusterManager)
        clusterManager!!.setOnClusterClickListener(object :
            ClusterManager.OnClusterClickListener<Vehicle>
        {
            override fun onClusterClick(cluster: Cluster<Vehicle>): Boolean
            {
                // At maximum zoom a cluster cannot be split by zooming in further, so the user
                // picks a vehicle from a list. Below maximum zoom the camera fits all the
                // cluster's positions with 100 px padding.
                val zoom = gmap.cameraPosition.zoom
                val maxZoom = gmap.maxZoomLevel
                if (zoom == maxZoom)
                {
                    val items = cluster.items
                    if (items.isNotEmpty())
                    {
                        val selectableArray = ArrayList<String>()
                        // The cluster items are copied into vehicles so that onItemClicked
                        // can find the chosen one by index; the name list is built in the same
                        // order.
                        vehicles = items.toMutableList()
                        vehicles!!.mapTo(selectableArray)
                        {
                            // Throws NullPointerException if any vehicle in the cluster has no
                            // name.
                            it.name!!
                        }
                        // This fragment is the dialog's callback, so the chosen position comes
                        // back in onItemClicked(position, dialogTag).
                        alertDialogHelper.showSingleChoiceDialog(
                            getString(R.string.select),
                            getString(R.string.cancel),
                            selectableArray.toTypedArray(),
                            "DIALOG_VEHICLES",
                            -1,
                            this@DashboardFragment
                        )
                    }
                }
                else
                {
                    val bounds = LatLngBounds.builder()
                    for (item in cluster.items)
                    {
                        bounds.include(item.position)
                    }
                    val builtBounds = bounds.build()
                    // newLatLngBounds with padding throws IllegalStateException if the map has not
                    // been laid out yet.
                    val cameraUpdate = CameraUpdateFactory.newLatLngBounds(builtBounds, 100)
                    gmap.moveCamera(cameraUpdate)
                }
                // Returning true consumes the click, so the map's default marker behaviour does
                // not run.
                return true
            }
        })
        clusterManager!!.setOnClusterItemClickListener(object :
            ClusterManager.OnClusterItemClickListener<Vehicle>
        {
            override fun onClusterItemClick(item: Vehicle): Boolean
            {
                this@DashboardFragment.replaceFragment(
                    VehicleDetailsFragment.newInstance(item),
                    R.id.frame_layout
                )
                return true
            }
        })
        // Marker clicks must pass through the cluster manager, or the cluster and item listeners
        // above are never called.
        gmap.setOnMarkerClickListener(clusterManager)
        // Vehicles that arrived before the map was ready are clustered and bounded now.
        viewModel.vehicleResponseLD.value?.let { MapClusterObserver(this).onChanged(it) }
    }

    override fun onLowMemory()
    {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onDestroy()
    {
        // The MapView is destroyed before the fragment itself so the map releases its resources
        // first.
        mapView.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    // Counts 60000 ms and ignores its 1000 ms ticks. When it ends, it refetches dashboard, chart
    // and vehicle data for the current search text, then starts a new timer, so refreshes repeat
    // every minute until onStop cancels them.
    fun restartRefreshTimer()
    {
        refreshTimer?.cancel()
        refreshTimer = object : CountDownTimer(60000, 1000)
        {
            override fun onTick(millisUntilFinished: Long)
            {

            }

            override fun onFinish()
            {
                this@DashboardFragment.viewModel.fetchDashboardData()
                this@DashboardFragment.viewModel.getChartData()
                // Cleared for the timer refresh, while the search action raises it.
                this@DashboardFragment.viewModel.shouldBoundMap = false
                this@DashboardFragment.viewModel.getVehicles(
                    requireView().findViewById<AppCompatEditText>(R.id.edtSearch).text.toString()
                )
                this@DashboardFragment.restartRefreshTimer()
            }
        }.start()
    }

    // The params must be assigned back to the view; changing the height field alone does not
    // request a new layout.
    fun setMapHeight(height: Int)
    {
        val params = requireView().findViewById<View>(R.id.layout_map).layoutParams
        params.height = height
        requireView().findViewById<View>(R.id.layout_map).layoutParams = params
    }

    // List-item callback; Listable items that are not a DashboardFilter are ignored.
    override fun onItemClicked(view: View, listableItem: Listable, position: Int)
    {
        if (listableItem is DashboardFilter)
        {
            selectFilter(listableItem)
        }
    }

    // type 0 moves to the next filter and 1 to the previous one, both wrapping around
    fun getAdjacentFilter(fragment: DashboardFragment, type: Int): DashboardFilter
    {
        // With no item selected the index stays 0, and with several selected the last one wins.
        // With 4 filters and index 3, type 0 wraps to 0; with index 0, type 1 wraps to 3. An empty
        // list throws IndexOutOfBoundsException at the return.
        var selectedIndex = 0
        for (i in 0 until fragment.viewModel.filterItems.size)
        {
            if (fragment.viewModel.filterItems[i].isSelected)
            {
                selectedIndex = i
            }
        }
        if (type == 0)
        {
            selectedIndex++
            if (selectedIndex == fragment.viewModel.filterItems.size)
            {
                selectedIndex = 0
            }
        }
        else if (type == 1)
        {
            selectedIndex--
            if (selectedIndex < 0)
            {
                selectedIndex = fragment.viewModel.filterItems.size - 1
            }
        }
        else
        {
            // Any type other than 0 or 1 returns the first filter.
            selectedIndex = 0
        }
        return fragment.viewModel.filterItems[selectedIndex]
    }

    // Styles the chart, builds x labels, fills the data through updateChart and then shows values
    // and circles. Any exception inside the try is swallowed, and the chart still gets a
    // transparent background, the no-data text and a redraw.
    fun setupChart(chartData: List<DrawChartData>)
    {
        try
        {
            requireView().findViewById<LineChart>(R.id.chart)
                .setBackgroundColor(Color.rgb(249, 249, 249))
            val chart = requireView().findViewById<LineChart>(R.id.chart)
            val description = chart.description
            description.isEnabled = false
            requireView().findViewById<LineChart>(R.id.chart).setTouchEnabled(false)
            requireView().findViewById<LineChart>(R.id.chart).setDragEnabled(false)
            requireView().findViewById<LineChart>(R.id.chart).setScaleEnabled(false)
            requireView().findViewById<LineChart>(R.id.chart).setPinchZoom(false)
            requireView().findViewById<LineChart>(R.id.chart).setDrawGridBackground(false)
            val xAxis = requireView().findViewById<LineChart>(R.id.chart).xAxis
            xAxis.isEnabled = true
            xAxis.position = XAxis.XAxisPosition.BOTTOM_INSIDE
            xAxis.setAvoidFirstLastClipping(true)
            xAxis.textSize = 5f
            xAxis.textColor = Color.GRAY
            xAxis.setDrawAxisLine(true)
            xAxis.setDrawGridLines(false)

            // One more label than data points, because updateChart puts an anchor entry at x = 0;
            // label 0 is empty and label i + 1 belongs to chartData[i].
            val labels = arrayOfNulls<String>(chartData.size + 1)
            labels[0] = ""
            // Locale.US keeps parsing and formatting independent of the device's locale.
            val dateFormat24 = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US)
            val dateFormat12 = SimpleDateFormat("dd-MM-yyyy", Locale.US)

            for (index in 0 until chartData.size)
            {
                // For "DAILY" each point is labelled by its hour and minute; otherwise by day and
                // month, where Date.month counts from 0, so month index 2 shows as 3 and a day 05
                // gives "05/3".
                if (getFilter(application).equals("DAILY"))
                {
                    val date = dateFormat24.parse(chartData[index].date!!)
                    // Single-digit minutes get a leading "0", so minute 5 gives "10:05" and
                    // minute 30 gives "10:30".
                    labels[index + 1] = "${date.hours}:${date.minutes.toString().padStart(2, '0')}"
                }
                else
                {
                    val date = dateFormat12.parse(chartData[index].date!!)
                    val day = SimpleDateFormat("dd", Locale.US).format(date)
                    labels[index + 1] = "$day/${date.month + 1}"
                }
            }
            // Forcing the count to labels.size spreads exactly one label over each x position from
            // 0 to chartData.size.
            xAxis.setLabelCount(labels.size, true)
            xAxis.valueFormatter = IndexAxisValueFormatter(labels)


            val legend = requireView().findViewById<LineChart>(R.id.chart).legend
            legend.isWordWrapEnabled = true

            val leftAxis = requireView().findViewById<LineChart>(R.id.chart).axisLeft
            leftAxis.valueFormatter = MyValueFormatter()
            leftAxis.textColor = Color.BLACK
            leftAxis.setDrawGridLines(false)
            leftAxis.setCenterAxisLabels(true)

            val rightAxis = requireView().findViewById<LineChart>(R.id.chart).axisRight
            rightAxis.isEnabled = false
            requireView().findViewById<LineChart>(R.id.chart).axisLeft.isEnabled = false
            requireView().findViewById<LineChart>(R.id.chart).legend.isEnabled = false
            // Animates both axes over 2000 ms.
            requireView().findViewById<LineChart>(R.id.chart).animateXY(2000, 2000)

            // Must run before the loops below, because the chart has no data until updateChart
            // sets it.
            updateChart(chartData)
            for (set in requireView().findViewById<LineChart>(R.id.chart).data.dataSets)
                // Turns values and circles on for every set, overriding the setDrawValues(false)
                // and setDrawCircles(false) set when the dataset is first created.
                set.setDrawValues(true)
            for (set in requireView().findViewById<LineChart>(R.id.chart).data.dataSets)
                (set as LineDataSet).setDrawCircles(true)
        } catch (ex: Exception)
        {
        }
        // Runs even when the try block failed, so the chart is always redrawn.
        requireView().findViewById<LineChart>(R.id.chart).setBackgroundColor(Color.TRANSPARENT)
        requireView().findViewById<LineChart>(R.id.chart)
            .setNoDataText(getString(R.string.hint_chart_no_data))
        requireView().findViewById<LineChart>(R.id.chart).notifyDataSetChanged()
        requireView().findViewById<LineChart>(R.id.chart).invalidate()
    }

    // Builds one entry per point after an anchor at (0, 0): counts [5, 8] give (0, 0), (1, 5) and
    // (2, 8). A null count throws NullPointerException. An existing first dataset just gets the
    // new values; otherwise a new styled dataset is created.
    fun updateChart(chartData: List<DrawChartData>)
    {
        val values = ArrayList<Entry>()
        values.add(Entry(0f, 0f))
        chartData.forEachIndexed { index: Int, item: DrawChartData ->
            values.add(
                Entry(
                    (index + 1).toFloat(),
                    item.count!!.toFloat()
                )
            )
        }
        if (requireView().findViewById<LineChart>(R.id.chart).data != null && requireView().findViewById<LineChart>(
                R.id.chart
            ).data.dataSetCount > 0
        )
        {
            (requireView().findViewById<LineChart>(R.id.chart).data.getDataSetByIndex(0) as LineDataSet).values =
                values
            // Both the data and the chart must be notified, or the chart keeps its old ranges.
            requireView().findViewById<LineChart>(R.id.chart).data.notifyDataChanged()
            requireView().findViewById<LineChart>(R.id.chart).notifyDataSetChanged()
        }
        else
        {
            // create a dataset
            val set1 = LineDataSet(values, "DataSet 1")

            set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            set1.cubicIntensity = 0.2f
            set1.setDrawFilled(true)
            set1.setDrawCircles(false)
            set1.lineWidth = 1.8f
            set1.circleRadius = 4f
            set1.setCircleColor(Color.parseColor("#549F78"))
            set1.setCircleColor(Color.WHITE)
            set1.setCircleHoleColor(Color.parseColor("#549F78"))
            set1.highLightColor = Color.parseColor("#549F78")
            set1.color = Color.parseColor("#549F78")
            set1.fillColor = Color.parseColor("#549F78")
            set1.fillAlpha = 100
            set1.setDrawHorizontalHighlightIndicator(false)
            // The area under the line is filled down to the left axis minimum.
            set1.fillFormatter = IFillFormatter { dataSet, dataProvider ->
                val leftAxis = requireView().findViewById<LineChart>(R.id.chart).axisLeft
                leftAxis.axisMinimum
            }
            // context!! throws if the fragment is detached.
            val drawable = ContextCompat.getDrawable(context!!, R.drawable.fade_red)
            set1.fillDrawable = drawable
            set1.setDrawFilled(true)
            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set1) // add the data sets

            // create a data object with the data sets
            val data = LineData(dataSets)
            data.setValueFormatter(MyValueFormatter())

            // set data
            data.setValueTextSize(9f)
            data.setDrawValues(false)
            requireView().findViewById<LineChart>(R.id.chart).data = data
        }
    }

    override fun onEnd()
    {

    }

    // Dialog callback: the position indexes vehicles, which was filled in the same order as the
    // dialog's names. dialogTag is ignored, and the vehicle dialog is the only one shown that uses
    // this callback.
    override fun onItemClicked(position: Int, dialogTag: String)
    {
        replaceFragment(
            VehicleDetailsFragment.newInstance(vehicles!![position]),
            R.id.frame_layout
        )
    }

    // Not part of ProgressListener: its onStart() is met by Fragment.onStart(), which only marks the
    // call as made when the progress animation starts.
    fun onProgressBarClicked()
    {

    }

    override fun onProgressUpdate(progress: Int)
    {

    }

    // The filter name goes to the vehicle list under "KEY_FILTER" in its arguments, and the
    // fragment passed in performs the replacement.
    fun openFilter(fragment: DashboardFragment, vehicleFilter: String)
    {
        val bundle = Bundle()
        bundle.putString("KEY_FILTER", vehicleFilter)
        fragment.replaceFragment(
            VehiclesFragment().apply {
                arguments = bundle
            },
            R.id.frame_layout
        )
    }

    // Clears every flag before setting the chosen one, so exactly one filter stays selected when
    // it belongs to the list. filterAdapter must be assigned before this runs. The chart is
    // redrawn, or cleared when the filter has no points.
    fun selectFilter(filter: DashboardFilter)
    {
        for (index in 0 until viewModel.filterItems.size)
        {
            viewModel.filterItems[index].isSelected = false
        }
        filter.isSelected = true
        // indexOf uses equals, so an equal but distinct filter object also matches.
        selectedFilterIndex = viewModel.filterItems.indexOf(filter)
        if (filter.drawChartDataList.isNotEmpty())
            setupChart(filter.drawChartDataList)
        else
            clearChart()
        filterAdapter.notifyDataSetChanged()
        requireView().findViewById<TextView>(R.id.txt_total).text = filter.total
    }

    // Does nothing when the chart has no data. It hides the x axis, and setupChart turns the axis
    // back on.
    fun clearChart()
    {
        if (requireView().findViewById<LineChart>(R.id.chart).data != null)
        {
            requireView().findViewById<LineChart>(R.id.chart).data.clearValues()
            requireView().findViewById<LineChart>(R.id.chart).data = null
            requireView().findViewById<LineChart>(R.id.chart)
                .setNoDataText(getString(R.string.hint_chart_no_data))
            requireView().findViewById<LineChart>(R.id.chart).xAxis.isEnabled = false
            requireView().findViewById<LineChart>(R.id.chart).invalidate()
        }
    }
}
