/*
 * Drawer row for picking a reporting interval from three chips, reporting each choice through the
 * item's checkedChange callback. draw first registers a listener that maps the checked chip to
 * DAILY, THREE or WEEKLY. It then checks the chip matching the stored filter. When that chip
 * differs from the current selection, this initial check itself fires the listener and the
 * callback.
 */
package com.privilor.fleetmanger.viewholders.drawer

import android.view.View
import androidx.databinding.ViewDataBinding
import app.resources.ViewIds
import com.privilor.fleetmanger.generic_adapter.BaseViewHolder
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.generic_adapter.OnItemClickCallback
import com.privilor.fleetmanger.models.main.drawer.ReportingIntervalItem
import com.privilor.fleetmanger.utils.models.getFilter
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class ReportingIntervalVH(
    binding: ViewDataBinding,
    onItemClickCallback: OnItemClickCallback
) : BaseViewHolder(binding, onItemClickCallback) {

    override fun draw(listable: Listable) {
        super.draw(listable)
        if (listable is ReportingIntervalItem) {
            mBinding?.root?.apply {
                // checkedId is NO_ID when the selection is cleared. That case returns early so
                // checkedItem keeps its last value.
                findViewById<ChipGroup>(ViewIds.chipGroup)?.setOnCheckedChangeListener { group, checkedId ->
                    if (checkedId == View.NO_ID) return@setOnCheckedChangeListener
                    // Each branch looks up the chip's id again in the bound root. Any id not
                    // matched falls back to DAILY.
                    listable.checkedItem = when (checkedId) {
                        mBinding!!.root.findViewById<Chip>(ViewIds.chipLastDay).id -> "DAILY"
                        mBinding!!.root.findViewById<Chip>(ViewIds.chip3Day).id -> "THREE"
                        mBinding!!.root.findViewById<Chip>(ViewIds.chip1Week).id -> "WEEKLY"
                        else -> "DAILY"
                    }
                    listable.checkedChange.onItemCheckChange(listable)

                }
            }
            // The stored filter picks the chip to check. An unrecognised value selects the
            // last-day chip, matching the listener's default.
            mBinding!!.root.findViewById<ChipGroup>(ViewIds.chipGroup).check(
                when(getFilter(context)){
                    "DAILY" -> mBinding!!.root.findViewById<Chip>(ViewIds.chipLastDay).id
                    "THREE" -> mBinding!!.root.findViewById<Chip>(ViewIds.chip3Day).id
                    "WEEKLY" -> mBinding!!.root.findViewById<Chip>(ViewIds.chip1Week).id
                    else -> mBinding!!.root.findViewById<Chip>(ViewIds.chipLastDay).id
                }
            )
        }
    }

    /**
     * Only delegates to BaseViewHolder.
     */
    override fun onBind(`object`: Any, position: Int) {
        super.onBind(`object`, position)
    }

}
