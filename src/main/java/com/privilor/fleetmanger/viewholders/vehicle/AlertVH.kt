/*
 * Binds an Alert row: the alert's Base64 icon string is decoded to bytes, and Glide loads them as
 * a bitmap into the img_alert view. There is no null-icon branch and no click setup of its own
 * beyond the base constructor.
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
import com.privilor.fleetmanger.models.main.vehicle.details.alerts.Alert

class AlertVH(binding: ViewDataBinding, onItemClickCallback: OnItemClickCallback
) : BaseViewHolder(binding,onItemClickCallback)
{
    override fun draw(listable: Listable) {
        super.draw(listable)
        if(listable is Alert){
            // The icon is decoded again on each bind, so a recycled row never keeps bytes from a
            // previously shown alert.
            val imageBytes = Base64.decode(listable.icon, Base64.DEFAULT)
            // The placeholder drawable is used as the placeholder or fallback image
            // while the bytes load.
            Glide.with(mBinding!!.root.context)
                .asBitmap().load(imageBytes)
                .placeholder(R.drawable.ic_default_alert).into(mBinding!!.root.findViewById<ImageView>(ViewIds.img_alert))
        }
    }

}
