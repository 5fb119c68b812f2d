/*
 * Adds no views or click wiring of its own; it only passes its binding and callback to
 * BaseViewHolder.
 */
package com.privilor.fleetmanger.viewholders

import androidx.databinding.ViewDataBinding
import com.privilor.fleetmanger.generic_adapter.BaseViewHolder
import com.privilor.fleetmanger.generic_adapter.OnItemClickCallback

class SeperatorVH(
    binding: ViewDataBinding,
    onItemClickCallback: OnItemClickCallback
) : BaseViewHolder(binding, onItemClickCallback)
