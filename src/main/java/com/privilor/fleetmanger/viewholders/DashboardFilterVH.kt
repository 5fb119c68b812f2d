package com.privilor.fleetmanger.viewholders

import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.BaseViewHolder
import com.privilor.fleetmanger.generic_adapter.OnItemClickCallback

/**
 * View holder for a dashboard filter row.
 */
class DashboardFilterVH(
    binding: ViewDataBinding,
    onItemClickCallback: OnItemClickCallback
) : BaseViewHolder(binding, onItemClickCallback) {

    init {
        // Clicks on the whole row and on its filter label go to the callback
        val filter = binding.root.findViewById<TextView>(R.id.txt_filter)
        // Both the whole row and the filter label send clicks to the callback.
        attachClickListener(itemView, filter)
    }
}
