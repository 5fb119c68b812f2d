/*
 * Drawer title row with no behaviour beyond BaseViewHolder. Unlike DrawerVH, it registers no click
 * listener of its own.
 */
package com.privilor.fleetmanger.viewholders.drawer

import androidx.databinding.ViewDataBinding
import com.privilor.fleetmanger.generic_adapter.BaseViewHolder
import com.privilor.fleetmanger.generic_adapter.OnItemClickCallback

class TitleVH(
    binding: ViewDataBinding,
    onItemClickCallback: OnItemClickCallback
) : BaseViewHolder(binding, onItemClickCallback)
