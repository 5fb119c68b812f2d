package app.trips.map

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.TripsBinding
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.GeneralListAdapter
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.generic_adapter.RecyclerViewLoadMoreScroll
import com.privilor.fleetmanger.models.main.vehicle.details.trips.Trip
import com.privilor.fleetmanger.models.main.vehicle.map.Vehicle
import com.privilor.fleetmanger.models.main.vehicle.streaming.channels.ChannelMeta
import com.privilor.fleetmanger.utils.app.FragmentUtils
import com.privilor.fleetmanger.utils.models.getSnapToRoad
import com.privilor.fleetmanger.utils.models.setSnapToRoad
import com.privilor.fleetmanger.viewmodels.main.vehicles.details.trips.TripsVM
import com.privilor.fleetmanger.viewmodels.main.vehicles.details.trips.TripsVMFactory
import com.google.android.material.snackbar.Snackbar

/**
 * The trips tab of a vehicle (argument KEY_VEHICLE): the paged list of its trips, the selected
 * trip's route on the map, a reload every 60 seconds that offers new routes in a snackbar, the
 * full-screen map of the selected trip, and video of the vehicle or of a trip.
 */
class TripsFragment : BaseTripsFragment() {

    lateinit var application: Application
    lateinit var vehicle: Vehicle
    /**
     * Created on first use and scoped to the fragment, so it outlives views rebuilt around the
     * kept binding. requireNotNull throws if the fragment is not attached yet.
     */
    val viewModel: TripsVM by lazy {
        ViewModelProvider(this, TripsVMFactory(requireNotNull(activity).application)).get(TripsVM::class.java)
    }
    private var binding: TripsBinding? = null

    var adapter: GeneralListAdapter? = null
    var scrollListener: RecyclerViewLoadMoreScroll? = null
    var isLoadingMore = false
    var snackbar: Snackbar? = null

    // The highlighted row, and the trip whose points or video were asked for last.
    var selectedTrip: Trip? = null
    var selectedIndex = -1
    var currentTrip: Trip? = null

    // Video: the device's channels and media server, and whether the vehicle's live video (not a
    // trip's) was asked for.
    var channelList: List<ChannelMeta>? = null
    var apiUrl: String? = null
    var streamPending = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept and reused when the view is created again (back from the full map),
        // so the list and the map keep their state.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_trips, container, false)
            binding?.lifecycleOwner = this
            binding?.setTripsVM(viewModel)
            mapView = binding?.mapview
            // The map view is created once, with the binding. Later view creations reuse it
            // without another onCreate.
            mapView?.onCreate(savedInstanceState)
            mapView?.getMapAsync(this)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        application = requireNotNull(activity).application
        // A missing "KEY_VEHICLE" argument throws NullPointerException here.
        vehicle = arguments?.getParcelable("KEY_VEHICLE")!!

        // These observers follow the view lifecycle. Each new view registers fresh ones, and the
        // old ones are removed with the old view.
        viewModel.tripsLiveData.observe(viewLifecycleOwner, TripsListObserver(this))
        viewModel.progressLD.observe(viewLifecycleOwner, ProgressObserver(this))
        viewModel.crumbsLiveData.observe(viewLifecycleOwner, TripsObserver(this))
        // Loads the first page only the first time.
        viewModel.setVehicle(vehicle)

        view.findViewById<ImageView>(R.id.img_zoom_map).setOnClickListener {
            selectedTrip?.let { trip ->
                val fragment = FullRouteMapFragment()
                fragment.arguments = bundleOf("KEY_ROUTE" to trip)
                with(FragmentUtils) { replaceFragment(fragment, R.id.frame_layout) }
            }
        }

        val imgSnap = view.findViewById<ImageView>(R.id.img_snap)
        imgSnap.setImageResource(if (getSnapToRoad(application)) R.drawable.ic_snap_on else R.drawable.ic_snap_off)
        imgSnap.setOnClickListener {
            setSnapToRoad(!getSnapToRoad(application), application)
            imgSnap.setImageResource(if (getSnapToRoad(application)) R.drawable.ic_snap_on else R.drawable.ic_snap_off)
            // drawTrip fetches the snapped route when snapping is on and the trip has none yet.
            selectedTrip?.let { drawTrip(it) }
        }

        // The vehicle's live video.
        view.findViewById<TextView>(R.id.txt_streaming).setOnClickListener {
            // Set before asking, so the answer is taken as the vehicle's live video, not a trip's.
            streamPending = true
            requestStreaming()
        }
    }

    override fun onResume() {
        super.onResume()
        // The timer runs only while the fragment is resumed. onPause cancels it, so no reload
        // happens in the background.
        viewModel.startTimer()
    }

    override fun onPause() {
        super.onPause()
        viewModel.cancelTimer()
    }

    override fun onItemClicked(view: View, listableItem: Listable, position: Int) {
        if (listableItem is Trip) {
            if (view.id == R.id.img_video) {
                // Live video for an active trip, else playback over the trip's time.
                currentTrip = listableItem
                streamPending = false
                requestStreaming()
            } else {
                // The alert count also shows the trip's alerts on the map.
                listableItem.isAlertClicked = view.id == R.id.txt_alert
                // Clearing the old row first keeps only one row marked. notifyDataSetChanged then
                // redraws every row, including the old and the new one.
                selectedTrip?.isClicked = false
                listableItem.isClicked = true
                selectedTrip = listableItem
                selectedIndex = position
                adapter?.notifyDataSetChanged()
                showTrip(listableItem, position)
            }
        }
    }

    /**
     * With [drawFirst] the first trip of the list, the newest, is drawn (an active trip keeps
     * moving, so its points are fetched again), and it becomes the selected row if none is;
     * otherwise the selected trip is drawn again.
     */
    fun drawTripsOnMap(trips: List<Trip>, drawFirst: Boolean) {
        // With drawFirst, an empty list throws IndexOutOfBoundsException at trips[0], so callers
        // must pass at least one trip.
        if (drawFirst) {
            if (selectedTrip == null) {
                trips[0].isClicked = true
                selectedTrip = trips[0]
                selectedIndex = 0
            }
            showTrip(trips[0], 0)
        } else {
            selectedTrip?.let { drawTrip(it) }
        }
    }

    /**
     * Draws the trip, or first fetches its points; TripsObserver draws it when they come, found
     * in the view model's list by actPosition.
     */
    private fun showTrip(trip: Trip, position: Int) {
        currentTrip = trip
        // Recorded on the trip so the points response can be matched back to this row.
        trip.actPosition = position
        // A null crumbs list means the points were never fetched for this trip.
        if (trip.crumbs == null) {
            viewModel.getPoints(trip.actRouteId)
        } else {
            drawTrip(trip)
        }
    }

    /**
     * Asks whether the vehicle can stream now; if so its device's channels, which
     * DeviceInfoObserver turns into the channels screen.
     */
    private fun requestStreaming() {
        viewModel.progressLD.value = View.VISIBLE
        viewModel.getStreamingDeviceInfo(vehicle).observe(viewLifecycleOwner, Observer {
            // Progress is hidden for every answer. A null answer, or a result not listed below,
            // shows nothing.
            viewModel.progressLD.value = View.GONE
            when (it?.result) {
                "DEVICE_NOT_CONNECTED" -> showResponseDialog(application.getString(R.string.msg_device_not_connected), "")
                "NO_VEHICLE_STATE" -> showResponseDialog(application.getString(R.string.msg_no_vehicle_state), "")
                "NO_STREAMING_DEVICE" -> showResponseDialog(application.getString(R.string.msg_no_streaming_device), "")
                "OK" -> viewModel.getChannels(vehicle).observe(viewLifecycleOwner, DeviceInfoObserver(this))
            }
        })
    }
}
