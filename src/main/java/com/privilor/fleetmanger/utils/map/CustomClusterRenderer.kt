package com.privilor.fleetmanger.utils.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.models.main.vehicle.map.Vehicle
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator

/**
 * Renders vehicles on the map, drawing each lone vehicle as a marker labelled with its name.
 */
class CustomClusterRenderer(
    private val context: Context?,
    map: GoogleMap?,
    clusterManager: ClusterManager<Vehicle>?
) : DefaultClusterRenderer<Vehicle>(context, map, clusterManager) {

    override fun getColor(clusterSize: Int): Int {
        return Color.parseColor("#868787")
    }

    /**
     * Text shown on a cluster: the bucket, i.e. the cluster size
     */
    override fun getClusterText(bucket: Int): String {
        // Since the bucket is the exact size, a cluster of 7 shows "7" rather than a rounded
        // bucket label.
        return bucket.toString()
    }

    /**
     * The bucket is the exact number of items in the cluster
     */
    override fun getBucket(cluster: Cluster<Vehicle>): Int {
        // Returning the size itself keeps the default renderer from grouping sizes into ranges.
        return cluster.size
    }

    /**
     * Generate an icon for a unclustered marker
     */
    override fun onBeforeClusterItemRendered(
        item: Vehicle,
        markerOptions: MarkerOptions
    ) {
        super.onBeforeClusterItemRendered(item, markerOptions)
        // This icon replaces whatever the default rendering set; a vehicle with a null name throws
        // here.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getMarkerIconWithLabel(item.name!!)))
    }

    /**
     * Specify the minimum number of markers in the cluster to form a cluster
     */
    init {
        // A minimum of 1 means a lone vehicle can also be shown as a cluster of one.
        minClusterSize = 1
    }

    /**
     * Inflates the marker layout with the label and turns it into a bitmap with no generator
     * background.
     */
    fun getMarkerIconWithLabel(label: String): Bitmap {
        val iconGenerator = IconGenerator(context)
        val markerView = LayoutInflater.from(context).inflate(R.layout.layout_marker, null)
        val txtMarker = markerView.findViewById<TextView>(R.id.txt_marker)
        txtMarker.text = label
        iconGenerator.setContentView(markerView)
        // Clearing the background leaves only the inflated layout, without the generator's default
        // bubble.
        iconGenerator.setBackground(null)
        return iconGenerator.makeIcon(label)
    }
}
