package com.privilor.fleetmanger.utils.map

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import com.privilor.fleetmanger.models.main.vehicle.details.trips.TripAlert
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

/**
 * Renders trip alerts on the map, using each alert's own image as its marker icon.
 */
class CustomAlertsClusterRenderer(
    private val context: Context?,
    map: GoogleMap?,
    clusterManager: ClusterManager<TripAlert?>?
) : DefaultClusterRenderer<TripAlert?>(context, map, clusterManager) {

    /**
     * Every cluster gets the same grey fill, whatever its size.
     */
    override fun getColor(clusterSize: Int): Int {
        return Color.parseColor("#868787")
    }

    /**
     * Specify the minimum number of markers in the cluster to form a cluster
     */
    init {
        // With a minimum of 1, even a single alert is drawn as a cluster rather than as a plain
        // marker.
        minClusterSize = 1
    }

    /**
     * Generate an icon for a unclustered marker
     */
    override fun onBeforeClusterItemRendered(
        item: TripAlert,
        markerOptions: MarkerOptions
    ) {
        // The alert image is a Base64-encoded bitmap; if it can't be decoded the marker keeps its default icon
        try {
            val decodedBytes = Base64.decode(item.image, Base64.DEFAULT)
            // If the bytes are not an image this yields null, and the icon call below then fails
            // into the catch.
            val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        } catch (ex: Exception) {
        }
    }
}
