/*
 * Drawer row holder that adds nothing to BaseViewHolder except passing its root view to
 * attachClickListener once, at construction.
 */
package com.privilor.fleetmanger.viewholders.drawer

import androidx.databinding.ViewDataBinding
import com.privilor.fleetmanger.generic_adapter.BaseViewHolder
import com.privilor.fleetmanger.generic_adapter.OnItemClickCallback

class DrawerVH(
   binding: ViewDataBinding,
   onItemClickCallback: OnItemClickCallback
) : BaseViewHolder(binding, onItemClickCallback) {


      init {
         attachClickListener(itemView)
   }
}
