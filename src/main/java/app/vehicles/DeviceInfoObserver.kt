/*
 * Handles a device-info response for the selected vehicle. On an OK result with device meta, it
 * rebuilds the fragment's channel list and media server URL. It then opens the streaming channels
 * screen in frame_layout when channels exist, or otherwise shows a not-supported dialog. A null
 * response is ignored.
 */
package app.vehicles

import androidx.lifecycle.Observer
import app.streaming.fragments.StreamingChannelsFragment
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.models.main.vehicle.streaming.channels.ChannelMeta
import com.privilor.fleetmanger.models.main.vehicle.streaming.channels.DeviceInfoResponse
import com.privilor.fleetmanger.utils.app.FragmentUtils

class DeviceInfoObserver(private val fragment: VehiclesFragment) : Observer<DeviceInfoResponse?> {
    override fun onChanged(response: DeviceInfoResponse?) {
        if (response != null) {
            if (response.result.equals("OK") && response.deviceTypeMeta != null) {
                fragment.channels = ArrayList()
                // Copies only the first channelCount entries of channelMetas, in order; with a
                // count of 2 and four metas, channels holds metas 0 and 1.
                for (i in 0 until response.deviceTypeMeta!!.channelCount!!) {
                    (fragment.channels as ArrayList<ChannelMeta>).add(response.deviceTypeMeta!!.channelMetas!![i])
                }
                fragment.baseUrl = response.mediaServerUrl!!
            }
            // This check uses whatever channels the fragment already holds, so a non-OK response
            // after an earlier success still opens streaming with the earlier list and URL.
            if (fragment.channels != null && fragment.channels!!.isNotEmpty()) {
                if (fragment.channels != null && fragment.channels!!.isNotEmpty()) {
                    with(FragmentUtils) { fragment.replaceFragment(
                        StreamingChannelsFragment.newInstance(
                            fragment.selectedVehicle!!,
                            fragment.channels!!,
                            fragment.baseUrl
                        ),
                        R.id.frame_layout
                    ) }
                } else {
                    fragment.showToast(
                        fragment.activity,
                        fragment.application.getString(R.string.msg_device_not_supported)
                    )
                }
            } else {
                fragment.showResponseDialog(fragment.application.getString(R.string.msg_device_not_supported),"")
            }
        }
    }
}
