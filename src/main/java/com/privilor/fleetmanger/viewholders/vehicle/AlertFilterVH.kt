/*
 * Binds an AlertFilter row. A filter whose alert has an icon has that Base64 string decoded to
 * bytes, and Glide loads the bytes as a bitmap into img_alert. A filter without an icon shows the
 * fixed all-alerts drawable. Click wiring is set up once in init through attachClickChildren, and
 * draw runs on every bind after the base class draw.
 */
package com.privilor.fleetmanger.viewholders.vehicle

import android.util.Base64
import android.widget.ImageView

import androidx.databinding.ViewDataBinding

import app.resources.ViewIds
import com.bumptech.glide.Glide

import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.BaseViewHolder
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.generic_adapter.OnItemClickCallback
import com.privilor.fleetmanger.models.main.vehicle.details.alerts.AlertFilter

class AlertFilterVH(binding: ViewDataBinding, onItemClickCallback: OnItemClickCallback
) : BaseViewHolder(binding,onItemClickCallback) {

    init {
        attachClickChildren(binding.root)
    }

    override fun draw(listable: Listable) {
        super.draw(listable)
        if(listable is AlertFilter){
            if(listable.alert.icon!=null){
                val imageBytes = Base64.decode(listable.alert.icon, Base64.DEFAULT)
                // The default-alert placeholder stays in the view until Glide delivers the decoded
                // bitmap.
                Glide.with(mBinding!!.root.context)
                    .asBitmap().load(imageBytes)
                    .placeholder(R.drawable.ic_default_alert).into(mBinding!!.root.findViewById<ImageView>(ViewIds.img_alert))
            }
            else{
                mBinding!!.root.findViewById<ImageView>(ViewIds.img_alert).setImageResource(R.drawable.ic_all_alerts)
            }
        }
    }
}
