/*
 * Shows one vehicle's trips and alerts in two swipeable tabs. newInstance stores the vehicle in
 * the arguments, and onCreate reads it back into vehicle and shows its name as the title.
 * onViewCreated builds a pager with a TripsFragment and an AlertsFragment, both given the same
 * vehicle, and links it to the tab strip. onResume puts the vehicle name back as the title after
 * onViewCreated set a generic one. vehicle is only set when arguments exist, so the fragment must
 * be created through newInstance.
 */
package app.alerts.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import app.ui.base.BaseFragment
import app.trips.map.TripsFragment
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.adapters.TabsPagerAdapter
import com.privilor.fleetmanger.models.main.vehicle.map.Vehicle
import com.google.android.material.tabs.TabLayout

class VehicleDetailsFragment : BaseFragment() {

    /**
     * Set only in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var vehicle: Vehicle

    /**
     * Index 0 is the trips page and index 1 the alerts page, matching the order pages are added to
     * the adapter.
     */
    private val tabsTitle = arrayOf(
        R.string.trips, R.string.alerts)

    private val tabIcons = arrayOf(
        R.drawable.ic_profile, R.drawable.ic_tab_alert)

    companion object {
        internal const val KEY_VEHICLE = "KEY_VEHICLE"

        fun newInstance(vehicle: Vehicle) : VehicleDetailsFragment {
            val fragment = VehicleDetailsFragment()
            fragment.arguments = bundleOf(KEY_VEHICLE to vehicle)

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // The !! throws if the arguments do not hold a vehicle under KEY_VEHICLE.
            vehicle = arguments?.getParcelable(KEY_VEHICLE)!!

            vehicle.run {
                this.name?.let { title ->
                    homeViewModel.changeTitle(title)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vehicle_details, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        homeViewModel.enableHome(true)

        vehicle.run {
            this.name?.let { title ->
                homeViewModel.changeTitle(title)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before onResume, which then replaces this generic title with the vehicle name.
        homeViewModel.changeTitle(getString(R.string.vehicles))

        val adapter = TabsPagerAdapter(childFragmentManager).apply {
            var tripsFragment = TripsFragment()
            // Uses the same key string as KEY_VEHICLE, so both child pages find the vehicle under
            // that key.
            tripsFragment.arguments = bundleOf("KEY_VEHICLE" to vehicle)
            addFragment(tripsFragment, getString(tabsTitle[0]))

            var alertsFragment = AlertsFragment()
            alertsFragment.arguments = bundleOf("KEY_VEHICLE" to vehicle)
            addFragment(alertsFragment, getString(tabsTitle[1]))
        }

        val viewPager = view.findViewById<ViewPager>(R.id.viewpager)
        viewPager.adapter = adapter
        val tabs = view.findViewById<TabLayout>(R.id.tabs)
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the icons have
        // to be set after it.
        tabs.setupWithViewPager(view.findViewById(R.id.viewpager))

        // Keeps trips on the left even in right-to-left locales.
        tabs.layoutDirection = View.LAYOUT_DIRECTION_LTR
        tabs.getTabAt(0)?.setIcon(tabIcons[0])
        tabs.getTabAt(1)?.setIcon(tabIcons[1])
    }
}
