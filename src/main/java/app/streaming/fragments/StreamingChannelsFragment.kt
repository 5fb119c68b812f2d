/*
 * Shows a vehicle's video channels in a two-column grid and, when the user's dashboard settings
 * ask for it, starts the default channel by itself. newInstance packs the vehicle, API URL and
 * channel list into the arguments. onViewCreated reads those arguments only while no adapter
 * exists, builds the adapter, and keeps it across view rebuilds; onDestroyView detaches it from
 * the old list. onPause stops playback, hides the player and status views, and resets channel
 * states.
 */
package app.streaming.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.resources.ViewIds.rel_player
import app.resources.ViewIds.rv
import app.resources.ViewIds.seekbar
import app.resources.ViewIds.txt_status

import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.GeneralListAdapter
import com.privilor.fleetmanger.models.main.vehicle.map.Vehicle
import com.privilor.fleetmanger.models.main.vehicle.streaming.channels.ChannelMeta
import com.privilor.fleetmanger.utils.models.getUser

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class StreamingChannelsFragment : PlayerFragment() {
    companion object {
        @JvmStatic
        fun newInstance(
            vehicle: Vehicle,
            channels: List<ChannelMeta>,
            apiUrl: String?
        ): StreamingChannelsFragment {
            val streamingChannelsFragment = StreamingChannelsFragment()
            // Only the vehicle and API URL go in through bundleOf. The date keys that
            // onViewCreated reads are not set here, so a fragment made here starts as streaming.
            streamingChannelsFragment.arguments = bundleOf(
                Pair("KEY_VEHICLE", vehicle),
                Pair("KEY_API_URL", apiUrl)
            )
            // Put as a parcelable list, which onViewCreated reads back and which survives the
            // arguments being saved and restored.
            streamingChannelsFragment.requireArguments().putParcelableArrayList("KEY_CHANNELS", ArrayList(channels))
            return streamingChannelsFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragement_streaming_channels, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Playback is stopped before its views are hidden and the channel states are reset.
        stopClicked()
        // Each view is hidden only when the inflated layout has it, so a layout without it does
        // not throw.
        if (requireView().findViewById<View?>(txt_status) != null) requireView().findViewById<TextView>(
            txt_status
        ).visibility =
            View.GONE
        if (requireView().findViewById<View?>(rel_player) != null) requireView().findViewById<RelativeLayout>(
            rel_player
        ).visibility = View.GONE
        resetChannelStates()
        // Fullscreen is forced true right before the toggle, so the toggle always starts from the
        // fullscreen state.
        if (activity != null) {
            fullscreen = true
            toggleFullscreen()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A rebuilt view of a playback screen keeps playback; the arguments are not read again.
        fragmentType = if (playbackStart != null) "KEY_PLAYBACK" else "KEY_STREAMING"
        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        // A null adapter marks the first build of the view. If channelMetas is empty, no adapter
        // is made, so the next rebuilt view reads the arguments again.
        if (channelAdapter == null && arguments != null) {
            // Each !! throws when its key is missing, so the channel list, API URL, and a vehicle
            // with a name are required.
            channelMetas = requireArguments().getParcelableArrayList<ChannelMeta>("KEY_CHANNELS")!!
            streamingViewModel.apiUrl = requireArguments().getString("KEY_API_URL")!!
            vehicle = requireArguments().getParcelable<Vehicle>("KEY_VEHICLE")!!
            homeViewModel.changeTitle(vehicle!!.name!!)
            // A from date switches the screen to playback, and its to date must then be present
            // too.
            if (requireArguments().getString("KEY_FROM_DATE") != null) {
                playbackStart = requireArguments().getString("KEY_FROM_DATE")!!
                playbackEnd = requireArguments().getString("KEY_TO_DATE")!!
                fragmentType = "KEY_PLAYBACK"
            }
            if (!channelMetas.isEmpty()) {
                // The adapter gets its own copy, so changes it makes to its list do not alter
                // channelMetas.
                val channelCopy = ArrayList<ChannelMeta>()
                channelCopy.addAll(channelMetas)
                channelAdapter = GeneralListAdapter(application, channelCopy, this)
                requireView().findViewById<RecyclerView>(rv).setHasFixedSize(true)
                requireView().findViewById<RecyclerView>(rv)
                    .setLayoutManager(GridLayoutManager(requireView().findViewById<RecyclerView>(rv).context, 2))
                requireView().findViewById<RecyclerView>(rv).setAdapter(channelAdapter)
                if (getUser(application)?.dashboardSettingsResponse != null && getUser(application)
                        ?.dashboardSettingsResponse?.videoAutoPlay!!
                ) {
                    var play = false
                    // Every channel whose key equals videoDefaultChannel is selected, because the
                    // loop has no break. With keys a, b, a and default a, index 0 and then index 2
                    // are selected.
                    for (i in 0..<channelMetas.size) if (getUser(application)
                            ?.dashboardSettingsResponse?.videoDefaultChannel == channelMetas[i]!!.key
                    ) {
                        selectChannel(channelMetas[i]!!, i)
                        play = true
                    }
                    if (!play) showToast(
                        activity,
                        getString(R.string.msg_default_message_not_found)
                    )
                }
            }
        } else {
            // On a rebuilt view, the kept adapter goes onto the new list with a fresh two-column
            // grid.
            requireView().findViewById<RecyclerView>(rv)
                .setLayoutManager(GridLayoutManager(context, 2))
            requireView().findViewById<RecyclerView>(rv).setAdapter(channelAdapter)
        }

        // The seek bar is display-only: touches are swallowed and its thumb is hidden
        requireView().findViewById<AppCompatSeekBar>(seekbar)
            .setOnTouchListener(TouchBlocker.sharedInstance)
        // mutate gives this thumb its own drawable state, so alpha 0 does not hide other thumbs
        // that share it.
        requireView().findViewById<SeekBar>(seekbar)
            .getThumb()
            .mutate().alpha = 0
    }

    override fun onDestroyView() {
        // The adapter outlives the view; the old list lets go of it, and a rebuilt view sets it again.
        requireView().findViewById<RecyclerView>(rv).adapter = null
        super.onDestroyView()
    }

    /**
     * Returning true consumes every touch event. Because the listener holds no state, one shared
     * instance serves every use.
     */
    private class TouchBlocker : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }

        companion object {
            val sharedInstance: TouchBlocker = TouchBlocker()
        }
    }
}
