/*
 * Glide bitmap target that turns a loaded image into one map marker's icon, applying it only if
 * the marker is still visible when loading finishes.
 */
package app.trips.map

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker

internal class MarkerIconTarget(private val marker: Marker) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val icon: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(resource)
        if (marker.isVisible) {
            marker.setIcon(icon)
        }
    }
}
