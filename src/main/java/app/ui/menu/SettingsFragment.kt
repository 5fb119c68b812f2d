/*
 * Lets the user pick two stored preferences with chip groups: a time range ("DAILY", "THREE" or
 * "WEEKLY") and an alert filter ("All" or "Active"). onViewCreated first attaches a
 * FilterChangeListener to each group and then checks the chip that matches the stored value.
 * Because of that order, the initial check may reach the listener and save the same value again.
 * The listener maps the checked chip id to its string and saves it with setFilter or
 * setAlertFilter. onResume enables home and shows the Settings title.
 */
package app.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.SettingsBaseBinding
import app.resources.ViewIds
import app.ui.base.BaseFragment
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.utils.models.getAlertFilter
import com.privilor.fleetmanger.utils.models.getFilter
import com.privilor.fleetmanger.utils.models.setAlertFilter
import com.privilor.fleetmanger.utils.models.setFilter
import com.privilor.fleetmanger.viewmodels.main.menu.settings.SettingsVM
import com.privilor.fleetmanger.viewmodels.main.menu.settings.SettingsVMFactory
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class SettingsFragment : BaseFragment() {

	private val viewModel: SettingsVM by lazy {
		ViewModelProvider(this).get(SettingsVM::class.java)
	}
	
	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// requireNotNull throws if the fragment has no activity, because the factory needs the
		// Application.
		val application = requireNotNull(this.activity).application
		val binding =
			DataBindingUtil.inflate<SettingsBaseBinding>(
				inflater,
				R.layout.fragment_settings,
				container,
				false
			)
		// Allows Data Binding to Observe LiveData with the lifecycle of this Fragment
		binding.setLifecycleOwner(this)
		// Create an instance of the ViewModel Factory
		val viewModelFactory =
			SettingsVMFactory(
				application
			)
		// Get a reference to the ViewModel associated with this fragment
		val settingsViewModel =
			ViewModelProvider(this, viewModelFactory).get(
				SettingsVM::class.java
			)
		// Access the ViewModel
		viewModel
		return binding.root
	}

	override fun onResume() {
		super.onResume()
		// This runs on every resume, so the title is reset after other screens change it.
		homeViewModel.enableHome(true)
		homeViewModel.changeTitle(getString(R.string.settings))
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().findViewById<ChipGroup>(ViewIds.chipGroup).setOnCheckedChangeListener(
			FilterChangeListener(0,this)
		)

		// A missing or unrecognised stored value falls back to the last-day chip. For example, a
		// stored "THREE" checks chip3Day.
		requireView().findViewById<ChipGroup>(ViewIds.chipGroup).check(
			when(getFilter(context!!)){
				"DAILY" -> requireView().findViewById<Chip>(ViewIds.chipLastDay).id
				"THREE" -> requireView().findViewById<Chip>(ViewIds.chip3Day).id
				"WEEKLY" -> requireView().findViewById<Chip>(ViewIds.chip1Week).id
				else -> requireView().findViewById<Chip>(ViewIds.chipLastDay).id
			}
		)
		requireView().findViewById<ChipGroup>(ViewIds.chipGroupAlert).setOnCheckedChangeListener(
			FilterChangeListener(1,this)
		)
		// This follows the same pattern for alerts: any value other than "All" or "Active" checks
		// chipAllAlerts.
		requireView().findViewById<ChipGroup>(ViewIds.chipGroupAlert).check(
			when(getAlertFilter(context!!)){
				"All" -> requireView().findViewById<Chip>(ViewIds.chipAllAlerts).id
				"Active" -> requireView().findViewById<Chip>(ViewIds.chipActiveAlerts).id
				else -> requireView().findViewById<Chip>(ViewIds.chipAllAlerts).id
			}
		)
	}

	// type 0 stores the time range filter, type 1 the alert filter
	class FilterChangeListener (private val type:Int,private val fragment:SettingsFragment) : ChipGroup.OnCheckedChangeListener{
		/**
		 * The type given at construction picks which preference is written, so each group needs
		 * its own listener instance.
		 */
		override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
			when(type){
				0->{
					// The group reports View.NO_ID when no chip is checked, and this check skips
					// it so clearing a selection never overwrites the stored value.
					if (checkedId != View.NO_ID){
						// context?.apply skips saving while the fragment is detached. Inside the
						// block, this is the Context that is passed to setFilter.
						fragment.context?.apply {
							// The when branches compare against chip ids looked up at runtime. For
							// example, checking chip1Week stores "WEEKLY", and any other id stores
							// "DAILY".
							val value = when(checkedId){
								fragment.requireView().findViewById<Chip>(ViewIds.chipLastDay).id -> "DAILY"
								fragment.requireView().findViewById<Chip>(ViewIds.chip3Day).id -> "THREE"
								fragment.requireView().findViewById<Chip>(ViewIds.chip1Week).id -> "WEEKLY"
								else -> "DAILY"
							}
							setFilter(value, this)
						}
					}
				}
				1->{
					if (checkedId != View.NO_ID){
						fragment.context?.apply {
							// Checking chipActiveAlerts stores "Active", and any other checked id
							// stores "All".
							val value = when(checkedId){
								fragment.requireView().findViewById<Chip>(ViewIds.chipAllAlerts).id -> "All"
								fragment.requireView().findViewById<Chip>(ViewIds.chipActiveAlerts).id -> "Active"
								else -> "All"
							}
							setAlertFilter(value, this)
						}
					}
				}
				else->throw NullPointerException()
			}
		}
	}
}
