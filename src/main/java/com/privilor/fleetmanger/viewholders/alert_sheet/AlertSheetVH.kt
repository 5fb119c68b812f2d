/*
 * Header row of an expandable alert list. It shows a group's name, count and an optional
 * base64-encoded icon, and rotates its arrow when the group opens or closes. The expandable-list
 * library calls expand and collapse, and these only start the arrow animations. The text and image
 * come only from setAlertSheetTitle, which has to run on every bind because a recycled holder
 * keeps what it last showed.
 */
package com.privilor.fleetmanger.viewholders.alert_sheet

import android.util.Base64
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.models.main.alert_sheet.AlertSheet
import com.bumptech.glide.Glide
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class AlertSheetVH(itemView: View) : GroupViewHolder(itemView) {
    var txtName: TextView = itemView.findViewById(R.id.txt_name)
    var arrow: ImageView = itemView.findViewById(R.id.img_arrow)

    var imgAlert: ImageView = itemView.findViewById(R.id.img_alert)
    var txtCount: TextView = itemView.findViewById(R.id.txt_count)

    /**
     * Turns the arrow from 180° back to 360° over 300 ms. The pivot of 0.5f RELATIVE_TO_SELF is
     * half the view's width and height, so it spins about its own centre.
     */
    private fun animateCollapse() {
        val fromDegrees = 180f
        val toDegrees = 360f
        val rotation = RotateAnimation(
            fromDegrees, toDegrees,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        rotation.duration = 300
        // fillAfter holds the arrow at the end angle once the animation ends. Without it the arrow
        // would snap back to its layout rotation.
        rotation.fillAfter = true
        arrow.animation = rotation
        arrow.startAnimation(rotation)
    }

    /**
     * Mirror of animateCollapse, turning from 360° to 180°, so an expanded group's arrow rests
     * upside down.
     */
    private fun animateExpand() {
        val fromDegrees = 360f
        val toDegrees = 180f
        val rotation = RotateAnimation(
            fromDegrees, toDegrees,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        rotation.duration = 300
        rotation.fillAfter = true
        arrow.animation = rotation
        arrow.startAnimation(rotation)
    }

    override fun expand() {
        animateExpand()
    }

    override fun collapse() {
        animateCollapse()
    }


    /**
     * Takes any group but fills the views only for an AlertSheet. For any other type the holder
     * keeps its previous text and image.
     */
    fun setAlertSheetTitle(alertSheet:ExpandableGroup<*>){
        if (alertSheet is AlertSheet)
        {
            txtName.text=alertSheet.name
            // count is nullable; when null the count is empty. toInt drops any fraction.
            txtCount.text = alertSheet.count?.toInt()?.toString() ?: ""

            // Without an image the view is cleared of whatever a recycled holder last showed.
            if (alertSheet.image!=null)
            {
                // Base64.DEFAULT decoding throws IllegalArgumentException on malformed input.
                // Glide then loads the bytes as a bitmap asynchronously and crops it to a circle.
                val decodedBytes =
                    Base64.decode(alertSheet.image, Base64.DEFAULT)
                Glide.with(itemView.context).asBitmap()
                    .load(decodedBytes)
                    .circleCrop()
                    .into(imgAlert)
            }
            else Glide.with(itemView.context).clear(imgAlert)
        }
    }

}
