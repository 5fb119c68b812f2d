/*
 * Decides, for TripsFragment, whether video streaming can be opened from a device-info response.
 * When the result starts with "OK" and device type metadata exists, it rebuilds channelList from
 * the first channelCount channel entries and stores the media server URL in apiUrl. If no channels
 * are known after that, it shows a not-supported dialog. Otherwise it swaps the frame layout to
 * StreamingChannelsFragment. A pending stream request or an active trip opens it without dates. A
 * finished trip opens it with that trip's start and end. A null response does nothing.
 */
package app.trips.map

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.streaming.fragments.StreamingChannelsFragment
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.models.main.vehicle.streaming.channels.ChannelMeta
import com.privilor.fleetmanger.models.main.vehicle.streaming.channels.DeviceInfoResponse
import com.privilor.fleetmanger.utils.app.FragmentUtils

internal class DeviceInfoObserver(val tripsFragment : TripsFragment) : Observer<DeviceInfoResponse?> {

    override fun onChanged(response: DeviceInfoResponse?) {
        response?.apply {
            // The == true check counts a null result as not OK, which leaves channelList
            // unchanged.
            if (this.result?.startsWith("OK") == true) {
                if (this.deviceTypeMeta == null) {
                    //No device head

                } else {

                    tripsFragment.channelList = ArrayList()

                    // Copies indexes 0 to channelCount minus 1. For example, a channelCount of 4
                    // copies channelMetas 0 to 3. A list shorter than channelCount throws
                    // IndexOutOfBoundsException.
                    for(i in 0 until this.deviceTypeMeta?.channelCount!!){
                        (tripsFragment.channelList as ArrayList<ChannelMeta>).add(this.deviceTypeMeta?.channelMetas!!.get(i))
                    }

                    tripsFragment.apiUrl = this.mediaServerUrl!!
                }
            }

            // channelList can still be null here after a non-OK response.
            if (tripsFragment.channelList == null || tripsFragment.channelList!!.isEmpty()) {
                val message =tripsFragment.application.getString(R.string.msg_device_not_supported)
                tripsFragment.showResponseDialog(message, "")
            } else {
                if (tripsFragment.channelList != null && !tripsFragment.channelList!!.isEmpty()) {

                    if(tripsFragment.streamPending) {
                        // The flag is cleared before navigating, so a later response follows the
                        // trip-based branches.
                        tripsFragment.streamPending = false

                        with(FragmentUtils) { tripsFragment.replaceFragment(StreamingChannelsFragment.newInstance(tripsFragment.vehicle, tripsFragment.channelList!!, tripsFragment.apiUrl), R.id.frame_layout) }

                    } else{

                        // The !! throws if currentTrip or its isActive flag is null.
                        if(tripsFragment.currentTrip!!.isActive!!){

                            with(FragmentUtils) { tripsFragment.replaceFragment(StreamingChannelsFragment.newInstance(
                                tripsFragment.vehicle,
                                tripsFragment.channelList!!,
                                tripsFragment.apiUrl
                            ), R.id.frame_layout) }
                        }else{

                            val currentTrip = tripsFragment.currentTrip!!
                            val fromDate = currentTrip.time!!.start!!
                            val toDate = currentTrip.time!!.end!!

                            val fragment = StreamingChannelsFragment()
                            // Unlike the other branches, this one passes the trip's start and end
                            // under KEY_FROM_DATE and KEY_TO_DATE.
                            fragment.arguments = bundleOf("KEY_VEHICLE" to tripsFragment.vehicle, "KEY_CHANNELS" to tripsFragment.channelList!!, "KEY_API_URL" to tripsFragment.apiUrl, "KEY_FROM_DATE" to fromDate, "KEY_TO_DATE" to toDate)
                            with(FragmentUtils) { tripsFragment.replaceFragment(fragment, R.id.frame_layout) }
                        }
                    }

                } else {
                    val message = tripsFragment.application.getString(R.string.msg_device_not_supported)
                    tripsFragment.showResponseDialog(message)
                }
            }
        }
    }
}
