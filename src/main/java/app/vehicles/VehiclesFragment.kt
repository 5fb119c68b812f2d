/*
 * Shows a paged, filterable and searchable list of vehicles and fetches brand logos for the rows
 * on screen. onViewCreated wires the view model's LiveData to observer objects, and the search
 * field, filter icon and chip group to listener objects that receive the fragment itself. onResume
 * attaches a load-more scroll listener that asks the view model for further pages, and reloads
 * from scratch when the stored filter settings have changed. Between onStart and onStop, a handler
 * reruns refreshRunnable every ten seconds. That runnable asks the view model for logos of visible
 * makes not yet cached, and applyVehicleImages copies cached logos into vehicles that lack one.
 */
package app.vehicles

import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alerts.fragment.VehicleDetailsFragment
import app.ui.base.BaseFragment
import app.databinding.VehiclesBinding
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.GeneralListAdapter
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.generic_adapter.OnItemClickCallback
import com.privilor.fleetmanger.generic_adapter.OnLoadMoreListener
import com.privilor.fleetmanger.generic_adapter.RecyclerViewLoadMoreScroll
import com.privilor.fleetmanger.models.DefaultResponse
import com.privilor.fleetmanger.models.main.vehicle.map.Vehicle
import com.privilor.fleetmanger.models.main.vehicle.streaming.channels.ChannelMeta
import com.privilor.fleetmanger.utils.app.FragmentUtils
import com.privilor.fleetmanger.utils.models.getAlertFilter
import com.privilor.fleetmanger.utils.models.getFilter
import com.privilor.fleetmanger.viewmodels.main.vehicles.VehiclesVM
import com.privilor.fleetmanger.viewmodels.main.vehicles.VehiclesVMFactory
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive

/**
 * Row clicks arrive through OnItemClickCallback in onItemClicked.
 */
class VehiclesFragment : BaseFragment(), OnItemClickCallback {

  /**
   * Used only to retry logo loading one second later while the list has no visible position.
   */
  lateinit var delayHandler: Handler
  /**
   * Built in onViewCreated around SearchMessageCallback, which handles the messages posted to it.
   */
  lateinit var callbackHandler: Handler
  /**
   * Drives refreshRunnable; it is recreated in onViewCreated and again in onStart, so
   * removeCallbacks in onStop must see the same instance that posted.
   */
  private lateinit var handler: Handler
  lateinit var application: Application
  /**
   * Kept across view recreation; onCreateView inflates only when this is null and otherwise
   * returns the same root.
   */
  private var binding: VehiclesBinding? = null
  val viewModel : VehiclesVM by lazy { ViewModelProvider(this).get(VehiclesVM::class.java) }
  var adapter: GeneralListAdapter? = null
  lateinit var scrollListener: RecyclerViewLoadMoreScroll
  /**
   * Set by reloadVehicles; while false, load-more requests send an empty search text instead of
   * the field's text.
   */
  private var searchActive = false
  var itemClicked = false
  var channels: MutableList<ChannelMeta>? = null
  var selectedVehicle: Vehicle? = null
  /**
   * Snapshots of the stored filter settings taken in onCreate; onResume compares them to detect
   * changes made while this screen was away.
   */
  private var lastFilter: String? = ""
  private var lastAlertFilter: String? = ""
  var baseUrl = "http://203.0.113.10:3000"
  /**
   * Keys are vehicle makes. A present key stops further logo requests for that make and lets
   * applyVehicleImages copy its value into vehicles.
   */
  val vehicleImages: HashMap<String, String?> = HashMap()
  /**
   * One instance is kept so the same object can be removed before being added again.
   */
  private val searchTextWatcher = SearchTextWatcher(this)

  companion object

  /**
   * Reschedules itself every 10000 ms whether or not the list is ready; only removeCallbacks in
   * onStop ends the loop.
   */
  private val refreshRunnable = object: Runnable {
    override fun run() {
      // loadVisibleVehicleImages casts the layout manager to LinearLayoutManager, so it runs only
      // once one is set.
      if (requireView().findViewById<RecyclerView>(R.id.rv_vehicles).layoutManager != null) {
        if (adapter != null) loadVisibleVehicleImages()
      }
      handler.postDelayed(this, 10000)
    }
  }  // end of refresh runnable

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // requireNotNull throws if the fragment is not attached to an activity.
    application = requireNotNull(this.activity).application
    lastFilter = getFilter(application)
    lastAlertFilter = getAlertFilter(application)

  }  // end of onCreate

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

    val application = requireNotNull(this@VehiclesFragment.activity).application

    if (binding == null) {
      binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vehicles, container, false)
      binding?.lifecycleOwner = this
      binding?.setViewModel(ViewModelProvider(this, VehiclesVMFactory(application)).get(VehiclesVM::class.java))
      binding?.setViewModel(this.viewModel)
    }
    return binding?.root

  }  // end of onCreateView

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // A KEY_FILTER argument overrides the view model's filter and marks it as chosen, before the
    // chip group below reads it.
    arguments?.getString("KEY_FILTER")?.let {
      this.viewModel.filter = it  // if there is any filter to be applied, set it
      this.viewModel.filterClicked.set(true)
    }

    delayHandler = Handler()
    handler = Handler()


    // update the UI based on vehicle LiveData
    viewModel.vehicleLiveData.observe(viewLifecycleOwner, VehicleListObserver(this))  // vehicle list


    // updates UI based on progressbar requirement
    viewModel.progressLD.observe(viewLifecycleOwner, ProgressVisibilityObserver(this))


    // handle filter icon clicks
    requireView().findViewById<ImageView>(R.id.img_filter).setOnClickListener(FilterClickListener(this@VehiclesFragment))


    // handles brand logo updates
    viewModel.vehicleImageLiveData.observe(viewLifecycleOwner, BrandImageObserver(this))


    // handles the search edittext's editor action
    requireView().findViewById<TextInputEditText>(R.id.edtSearch).setOnEditorActionListener(SearchEditorActionListener(this))


    // search handler and search field listeners
    callbackHandler = Handler(SearchMessageCallback(this@VehiclesFragment))
    requireView().findViewById<TextInputEditText>(R.id.edtSearch).tag = false  // initial search flag
    requireView().findViewById<TextInputEditText>(R.id.edtSearch).onFocusChangeListener = SearchFocusListener(this)
    // The reused binding keeps the field, and with it the watcher of an earlier view.
    requireView().findViewById<TextInputEditText>(R.id.edtSearch).removeTextChangedListener(searchTextWatcher)
    requireView().findViewById<TextInputEditText>(R.id.edtSearch).addTextChangedListener(searchTextWatcher)


    // Keeps this fragment instance, and with it the binding and caches, across configuration
    // changes.
    retainInstance = true


    // show the chip filter choice
    requireView().findViewById<ChipGroup>(R.id.chipGroup).check(when(viewModel.filter){
      "All" -> requireView().findViewById<Chip>(R.id.chip_all).id
      "On" -> requireView().findViewById<Chip>(R.id.chip_on_vehicles).id
      "Idling" -> requireView().findViewById<Chip>(R.id.chip_idling_mode).id
      "Off" -> requireView().findViewById<Chip>(R.id.chip_off_vehicles).id
      "Available" -> requireView().findViewById<Chip>(R.id.chip_available_vehicle).id
      "OnTrips" -> requireView().findViewById<Chip>(R.id.chip_on_trips).id
      "ActiveAlerts" -> requireView().findViewById<Chip>(R.id.chip_active_alerts).id
      "Streaming" -> requireView().findViewById<Chip>(R.id.chip_vehicles_with_streaming).id

      else -> requireView().findViewById<Chip>(R.id.chip_all).id
    })


    // handles the chip filter selection click
    requireView().findViewById<ChipGroup>(R.id.chipGroup).setOnCheckedChangeListener(FilterChipListener(this@VehiclesFragment))

  }  // end of onViewCreated

  override fun onDestroyView() {
    super.onDestroyView()

  }

  override fun onItemClicked(view: View, listableItem: Listable, position: Int) {
    hideKeyboard(application)
    itemClicked = true
    if (listableItem is Vehicle) {
      selectedVehicle = listableItem
      // The streaming icon first checks the device state; any other view of the row opens the
      // vehicle's details.
      if (view.id == R.id.img_streaming) {
        requireView().findViewById<View>(R.id.llProgressBar).visibility = View.VISIBLE
        viewModel.getStreamingDeviceInfo(listableItem).observe(viewLifecycleOwner, Observer {
          (it as DefaultResponse)
          requireView().findViewById<View>(R.id.llProgressBar).visibility = View.GONE
          // Results other than these four only hide the progress bar.
          when(it.result) {
            "DEVICE_NOT_CONNECTED" -> {
              showResponseDialog(application.getString(R.string.msg_device_not_connected), "")
            }
            "NO_VEHICLE_STATE" -> showResponseDialog(application.getString(R.string.msg_no_vehicle_state), "")
            "NO_STREAMING_DEVICE" -> showResponseDialog(application.getString(R.string.msg_no_streaming_device), "")
            "OK" -> {
              // Reset before the channel request so its observer starts from an empty list.
              channels = mutableListOf()  // create blank list
              viewModel.getChannels(this.selectedVehicle!!).observe(viewLifecycleOwner, DeviceInfoObserver(this@VehiclesFragment))
            }
          }
        })
      } else with(FragmentUtils) { replaceFragment(VehicleDetailsFragment.newInstance(listableItem), R.id.frame_layout) }
    }
  }  // end of onItemClicked

  override fun onResume() {
    super.onResume()

    homeViewModel.enableHome(true)
    homeViewModel.changeTitle(getString(R.string.vehicles))

    if (requireView().findViewById<RecyclerView>(R.id.rv_vehicles) != null) {
      if (requireView().findViewById<RecyclerView>(R.id.rv_vehicles).layoutManager != null) {
        attachLoadMoreListener()
      }
    }

    // For example, if the filter was changed elsewhere, the list reloads with progress shown, and
    // the new values become the snapshot.
    if ((lastFilter != getFilter(application) || lastAlertFilter != getAlertFilter(application))) {
      reloadVehicles(true)
      lastFilter = getFilter(application)
      lastAlertFilter = getAlertFilter(application)
    }
  }  // end of onResume

  /**
   * Tears down the current list only when an adapter exists, then requests vehicles again with the
   * current search text.
   */
  fun reloadVehicles(showProgress: Boolean) {
    if (adapter != null) {
      // Cancelled first so a late response from the old request does not land in the cleared list.
      viewModel.cancelRequestJob()  // cancel current running job and remove existing callbacks
      requireView().findViewById<RecyclerView>(R.id.rv_vehicles).removeOnScrollListener(scrollListener)
      viewModel.vehiclesList.clear()
      // Observers of vehicleLiveData receive null here.
      viewModel.vehicleLiveData.value = null
      adapter?.clear()
      adapter?.notifyDataSetChanged()
      adapter = null
      requireView().findViewById<RecyclerView>(R.id.rv_vehicles).invalidate()
    }
    // Later load-more pages keep sending the search text used for this reload.
    searchActive = true
    viewModel.getVehicles(
        true,
        requireView().findViewById<TextInputEditText>(R.id.edtSearch).text.toString(),
        showProgress = showProgress
    )
  }

  fun attachLoadMoreListener() {

    // A resume without a stop before it still has its listener attached; it is replaced.
    if (this::scrollListener.isInitialized) requireView().findViewById<RecyclerView>(R.id.rv_vehicles).removeOnScrollListener(scrollListener)
    scrollListener = RecyclerViewLoadMoreScroll((requireView().findViewById<RecyclerView>(R.id.rv_vehicles).layoutManager as LinearLayoutManager))
    scrollListener.setOnLoadMoreListener(object : OnLoadMoreListener {
      override fun onLoadMore() {

        // A page is requested only while fewer items are shown than the total. For example, with
        // 20 items and totalNumber 45, a loading row is added and the next page is requested; at
        // 45 nothing happens.
        if (adapter!!.itemCount < viewModel.totalNumber!!) {

          adapter?.addLoadingView()
          viewModel.getVehicles(
              false,
              if (searchActive) {
                requireView().findViewById<TextInputEditText>(R.id.edtSearch).text.toString()
              } else {
                ""
              }
          )

        }
      }
    })

    requireView().findViewById<RecyclerView>(R.id.rv_vehicles).addOnScrollListener(scrollListener)

  }  // end of attachLoadMoreListener

  override fun onStart() {
    super.onStart()
    // A new handler is created and posted without delay, so the first logo refresh runs
    // immediately on start.
    handler = Handler()
    handler.post(refreshRunnable)
  }

  override fun onStop() {
    super.onStop()
    // Stops the refresh loop and detaches the scroll listener; onResume attaches a fresh one.
    handler.removeCallbacks(refreshRunnable)
    if (this::scrollListener.isInitialized) {
      requireView().findViewById<RecyclerView>(R.id.rv_vehicles).removeOnScrollListener(scrollListener)
    }
  }

  /**
   * Collects the makes of the visible rows and requests a logo for each make not yet in
   * vehicleImages.
   */
  fun loadVisibleVehicleImages() {
    if (adapter != null) {
      if (adapter!!.mItems != null) {
        if (adapter!!.mItems.size > 0) {

          // Positions are taken from the layout manager. With first 3 and last 7, indices 3 to 7
          // are checked, each against the current item count.
          val first = (requireView().findViewById<RecyclerView>(R.id.rv_vehicles).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
          val last = (requireView().findViewById<RecyclerView>(R.id.rv_vehicles).layoutManager as LinearLayoutManager).findLastVisibleItemPosition()


          if (first != RecyclerView.NO_POSITION) {
            val brands = mutableListOf<JsonElement>()
            // Both ends are included, so every visible row adds a brand.
            for (i in first..last) {
              if (i < adapter!!.mItems.size) {
                if (adapter!!.mItems[i] is Vehicle) {
                  val vehicle = adapter!!.mItems[i] as Vehicle
                  brands.add(vehicle.make?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
                }
              }
            }
            for (brand in brands) {
              // A brand already in vehicleImages is never requested again; duplicates within one
              // pass are not removed, so the same make can be requested twice. A row without a
              // make has no logo to ask for.
              if (!brand.isJsonNull && !vehicleImages.containsKey(brand.asString)) viewModel.getVehicleImage(brand.asString)
            }

          } else {

            // No visible position usually means the list has not been laid out yet, so
            // RecyclerRefreshRunnable is posted to try again after 1000 ms.
            delayHandler.postDelayed(RecyclerRefreshRunnable(this), 1000)

          }

        }
      }
    }
  }

  /**
   * Fills only vehicles whose image is still null and whose make is a key in vehicleImages. A key
   * stored with a null value leaves the image null, so a later call can fill it.
   */
  fun applyVehicleImages() {
    if (adapter != null) {
      if (adapter!!.mItems != null) {
        if (adapter!!.mItems.size > 0) {
          for (i in adapter!!.mItems.indices) {
            if (adapter!!.mItems[i] is Vehicle) {
              val vehicle = adapter!!.mItems[i] as Vehicle
              if (vehicleImages.containsKey(vehicle.make) && vehicle.image == null) vehicle.image = vehicleImages[vehicle.make]
            }
          }
          // Redraws every row, since any number of vehicles may have received an image.
          adapter?.notifyDataSetChanged()
        }
      }
    }
  }

}  // end of VehiclesFragment class
