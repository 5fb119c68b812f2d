/*
 * Binds a ChannelMeta row: the channel name goes into a TextView, and the icon reflects whether
 * the channel is playing and of what type. Both views are looked up once in init and kept as
 * fields. They are passed, with the row itself, to attachClickListener.
 */
package com.privilor.fleetmanger.viewholders.vehicle

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.BaseViewHolder
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.generic_adapter.OnItemClickCallback
import com.privilor.fleetmanger.models.main.vehicle.streaming.channels.ChannelMeta

class ChannelVH(itemView: View, onItemClickCallback: OnItemClickCallback?
) : BaseViewHolder(itemView,onItemClickCallback) {
    val txtName: TextView
    val imgPlay: ImageView
    init {
        txtName = itemView.findViewById(R.id.txt_channel_name)
        imgPlay = itemView.findViewById(R.id.img_play)
        attachClickListener(itemView,txtName,imgPlay)
    }

    override fun draw(listable: Listable) {
        super.draw(listable)
        if(listable is ChannelMeta){
            txtName.text = listable.name

            // Icon choice: not playing gives ic_play; playing with type "KEY_STREAMING" gives
            // ic_streaming; playing with any other or a null type gives ic_play_back.
            var resId = R.drawable.ic_play
            if(listable.isPlaying){
                var status = R.drawable.ic_play_back
                if(listable.type!=null && listable.type == "KEY_STREAMING"){
                    status = R.drawable.ic_streaming
                }
                resId = status
            }
            imgPlay.setImageResource(resId)
        }
    }
}
