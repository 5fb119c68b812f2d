/*
 * Binds a Vehicle row. A Base64 image string is decoded and loaded by Glide as a bitmap into
 * img_vehicle. A vehicle without an image has its view's Glide request cleared and shows the
 * default vehicle drawable. The init block passes the root, plate number, name, image, details
 * layout and streaming icon to attachClickListener. Lookups go through the nullable base binding,
 * so a missing view is skipped rather than failing.
 */
package com.privilor.fleetmanger.viewholders.vehicle

import android.util.Base64
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import app.resources.ViewIds
import com.bumptech.glide.Glide

import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.BaseViewHolder
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.generic_adapter.OnItemClickCallback
import com.privilor.fleetmanger.models.main.vehicle.map.Vehicle

class VehicleVH(
    binding: ViewDataBinding, onItemClickCallback: OnItemClickCallback
    ) : BaseViewHolder(binding,onItemClickCallback) {

    init {
        attachClickListener(binding.root,
            binding.root.findViewById<TextView>(ViewIds.txt_plate_number),
            binding.root.findViewById<TextView>(ViewIds.txt_name),
            binding.root.findViewById<ImageView>(ViewIds.img_vehicle),
            binding.root.findViewById<LinearLayout>(ViewIds.lin_details),
            binding.root.findViewById<ImageView>(ViewIds.img_streaming)
        )
    }

    override fun draw(listable: Listable) {
        super.draw(listable)
        if (listable is Vehicle) {
            // With no image a recycled row's earlier load is cleared back to the placeholder.
            if (listable.image == null) mBinding?.root?.findViewById<ImageView>(ViewIds.img_vehicle)?.let {
                // The clear must come before setImageResource; otherwise a still-running request
                // for a previous vehicle could finish afterwards and replace the default image.
                Glide.with(it).clear(it)
                it.setImageResource(R.drawable.id_default_vehicle)
            }
            // The null check above and this let both run on every bind, so exactly one branch
            // applies to each vehicle.
            listable.image?.let {
                val imageBytes = Base64.decode(listable.image, Base64.DEFAULT)
                mBinding?.let {
                    binding->
                    binding.root.let {
                        it.findViewById<ImageView>(ViewIds.img_vehicle)?.let {
                            vehicleImg->
                            Glide.with(mBinding!!.root.context)
                                .asBitmap().load(imageBytes)
                                .placeholder(R.drawable.id_default_vehicle).into(vehicleImg)
                        }
                    }
                }
            }
        }
    }
}
