/*
 * Binds a Trip row: the video icon shows only when the trip has a device code, and the time text
 * shows its duration with the localized minutes label. Both updates go through the nullable base
 * binding and are skipped if it or a view is absent.
 */
package com.privilor.fleetmanger.viewholders.vehicle

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import app.resources.ViewIds

import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.BaseViewHolder
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.generic_adapter.OnItemClickCallback
import com.privilor.fleetmanger.models.main.vehicle.details.trips.Trip

class TripVH(binding: ViewDataBinding, onItemClickCallback: OnItemClickCallback
) : BaseViewHolder(binding,onItemClickCallback) {
    init {
        attachClickListener(itemView,binding.root.findViewById<ImageView>(
            ViewIds.img_video),binding.root.findViewById<TextView>(ViewIds.txt_alert))
    }
    override fun draw(listable: Listable) {
        super.draw(listable)
        // The cast is unchecked, so this holder must only be bound to Trip items; any other
        // Listable throws ClassCastException.
        var item = listable as Trip
        mBinding?.let {
            it.root?.let {
                root->
                root.findViewById<ImageView>(ViewIds.img_video)?.let { imgVideo->
                    imgVideo.visibility = if(item.deviceCode!=null) View.VISIBLE else View.INVISIBLE
                }
            }
        }
        mBinding?.let {
            it.root?.let {
                    root->
                root.findViewById<TextView>(ViewIds.txt_time)?.let { txtTime->
                    txtTime.text = String.format("%s %s",item.duration,context.getString(R.string.min))
                }
            }
        }
    }
}
