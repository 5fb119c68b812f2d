/*
 * Plays one camera channel of a vehicle, either live or recorded, through a native stream player
 * drawn on a surface, with tap-to-show controls that hide again and a fullscreen mode. Choosing a
 * channel (selectChannel, reached from onItemClicked) asks the view model to open a stream or a
 * playback. The URL it returns through openLV starts the player, shows the player area, starts a
 * five-minute timer for live streams and sends an audit entry. Player events come in through
 * onEventCallback, which sets statusText, and DelayedAction shows that text on the UI thread.
 * fragmentType, vehicle and channelMetas must be set before these paths run, since lateinit fields
 * and !! throw otherwise.
 */
package app.streaming.fragments

import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.ui.base.BaseFragment
import app.resources.ViewIds
import app.streaming.factory.StreamingViewModelFactory
import cn.nodemedia.NodePlayer
import cn.nodemedia.NodePlayerDelegate
import cn.nodemedia.NodePlayerView
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.GeneralListAdapter
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.generic_adapter.OnItemClickCallback
import com.privilor.fleetmanger.helpers.OnDialogActionClicked
import com.privilor.fleetmanger.models.main.vehicle.map.Vehicle
import com.privilor.fleetmanger.models.main.vehicle.streaming.StreamingResponse
import com.privilor.fleetmanger.models.main.vehicle.streaming.channels.ChannelMeta
import com.privilor.fleetmanger.utils.models.getUser
import com.privilor.fleetmanger.viewmodels.main.vehicles.stream.StreamingViewModel

open class PlayerFragment : BaseFragment(), NodePlayerDelegate, OnDialogActionClicked,
    OnItemClickCallback, View.OnClickListener {

    /**
     * Read with !! in startPlayback, onResume and the audit map, so a null vehicle, device, id or
     * name throws there.
     */
    var vehicle: Vehicle? = null
    lateinit var application: Application
    lateinit var fragmentType: String
    /**
     * Set only by selectChannel; startPlayback needs its key to be non-null.
     */
    var selectedChannelMeta: ChannelMeta? = null
    /**
     * The full-screen button, the stop button and the name row, always shown and hidden together.
     */
    lateinit var playerViews: Array<View>
    lateinit var nodePlayer: NodePlayer
    lateinit var playSurface: NodePlayerView
    /**
     * Set by stopClicked's UI block, so the next play tap in togglePlayback requests the stream
     * again instead of only restarting the player; selectChannel and onViewCreated clear it.
     */
    var restartPending: Boolean = false
    /**
     * delayHandler runs the delayed force stop after event 1103; playerControllerHandler runs the
     * control auto-hide.
     */
    lateinit var delayHandler: Handler
    lateinit var playerControllerHandler: Handler
    /**
     * togglePlayback does not read this; toggleFullscreen flips it at the end of every call.
     */
    var fullscreen: Boolean = false
    /**
     * Captured when fullscreen is entered and put back when it is left; a null surface value makes
     * the exit branch do nothing.
     */
    var savedSurfaceParams: RelativeLayout.LayoutParams? = null
    var savedControllerParams: RelativeLayout.LayoutParams? = null
    /**
     * Both must be non-null in playback mode, because startPlayback passes them with !!.
     */
    var playbackEnd: String? = null
    var playbackStart: String? = null
    open lateinit var channelMetas: List<ChannelMeta>
    open lateinit var streamingViewModel: StreamingViewModel
    var channelAdapter: GeneralListAdapter? = null
    /**
     * Exists only for live streams: it runs 300000 ms with 1000 ms ticks, and it is cancelled
     * before a new one starts and in onStop.
     */
    var streamTimer: CountDownTimer? = null
    /**
     * The latest status message; DelayedAction kind 1 copies it into txt_status.
     */
    var statusText: String = ""

    // kind 0 force-stops the player, kind 1 shows the current status text
    final class DelayedAction(
        private val kind: Int,
        private val owner: PlayerFragment
    ) : Runnable {
        /**
         * Both kinds do nothing once the fragment is detached. Kind 0 passes force = true, so the
         * player is stopped even if it no longer reports playing.
         */
        override fun run() {
            if (kind != 0) {
                if (kind != 1) throw NullPointerException()
                if (owner.isAdded) {
                    val tv: TextView =
                        owner
                            .requireView()
                            .findViewById<TextView>(ViewIds.txt_status)
                    tv.visibility = View.VISIBLE
                    tv.text = owner.statusText
                    return
                }
            } else if (owner.isAdded) {
                owner.stopClicked(true)
                return
            }
        }
    }

    /**
     * Applies one visibility value, such as View.GONE, to every view in the array.
     */
    fun setViewsVisibility(views: Array<View>, visibility: Int) {
        val count = views.size
        for (index in 0..<count) {
            views[index].visibility = visibility
        }
    }

    /**
     * Only resets the window flag, the status label and the app bar. Layout params and the
     * fullscreen field stay as they are, so onStop can call this in either mode.
     */
    fun exitFullscreen() {
        val window = this.requireActivity().window

        val param = window.attributes
        // Clears FLAG_FULLSCREEN and leaves every other flag untouched; toggleFullscreen sets the
        // same bit with an OR.
        param.flags = param.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        // The flag change takes effect only once the changed attributes are written back to the
        // window.
        this.requireActivity().window.attributes = param
        val tv =
            (this.requireView()
                .findViewById<TextView>(ViewIds.txt_fullscreen_status))
        tv.visibility = View.GONE
        // The app bar comes back; toggleFullscreen hides it with View.GONE.
        this.homeViewModel.changeAppBarVisibility(View.VISIBLE)
    }

    /**
     * Enter branch: saves both layout params, stretches the surface and the controller to fill the
     * parent, switches to aspect-fit landscape and hides the app bar. Exit branch: restores the
     * saved params, switches to fill-scaled portrait and calls exitFullscreen. The exit branch
     * needs params saved by an earlier entry.
     */
    open fun toggleFullscreen() {
        if(!this.fullscreen){

            // Both views must sit in a RelativeLayout; otherwise these casts throw.
            this.savedSurfaceParams = playSurface.layoutParams as RelativeLayout.LayoutParams
            val linController =
                (this.requireView().findViewById<LinearLayout>(ViewIds.lin_controller))
            this.savedControllerParams = linController.layoutParams as RelativeLayout.LayoutParams
            val lpSurface = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            // The surface is centered in its parent and kept above the fullscreen status text.
            lpSurface.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            lpSurface.addRule(RelativeLayout.ABOVE, R.id.txt_fullscreen_status)
            playSurface.setLayoutParams(lpSurface)
            val controller =
                this.requireView().findViewById<LinearLayout>(ViewIds.lin_controller)
            controller.setLayoutParams(
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            )
            this.playSurface.setUIViewContentMode(
                NodePlayerView.UIViewContentMode.ScaleAspectFit
            )
            // The player is bound to the surface again after the surface's layout params change.
            this.nodePlayer.setPlayerView(this.playSurface)
            // Landscape here; the exit branch asks for sensor portrait.
            this.requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            val fullScreenButton =
                this.requireView().findViewById<ImageView>(ViewIds.img_full_screen)
            fullScreenButton.setImageResource(R.drawable.ic_minimize_video)
            val fullscreenStatus =
                this.requireView().findViewById<TextView>(ViewIds.txt_fullscreen_status)
            fullscreenStatus.visibility = View.VISIBLE
            val window = this.requireActivity().window

            val param = window.attributes
            param.flags = param.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            this.requireActivity().window.attributes = param
            this.homeViewModel.changeAppBarVisibility(View.GONE)
        } else if(this.savedSurfaceParams != null){
            // Restores the exact param objects saved on entry, so the rules of the original layout
            // come back.
            playSurface.setLayoutParams(this.savedSurfaceParams!!)
            val linController =
                this.requireView().findViewById<LinearLayout>(ViewIds.lin_controller)
            linController.layoutParams = this.savedControllerParams

            this.requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
            this.playSurface.setUIViewContentMode(
                NodePlayerView.UIViewContentMode.ScaleToFill
            )
            val fullScreenButton =
                this.requireView().findViewById<ImageView>(ViewIds.img_full_screen)
            fullScreenButton.setImageResource(R.drawable.ic_full_screen)
            this.exitFullscreen()
        }
        // Flipped even when the exit branch was skipped, so a call with fullscreen true and
        // nothing saved just resets it to false.
        this.fullscreen = !this.fullscreen;

    }

    /**
     * Each call posts its own hide 2000 ms later; earlier posts are not removed.
     */
    fun scheduleHideControls() {
        playerControllerHandler.postDelayed(
            /* runnable = */Runnable {
                    // A hide that fires after the fragment is detached is ignored.
                    if (this.isAdded) {
                        setViewsVisibility(playerViews, View.GONE)
                    }

            },
            /* delayMillis = */ 2000L
        )
    }

    /**
     * The result is not returned here. The view model later sets openLV, and the observer in
     * onViewCreated starts the player. Any fragmentType other than the two keys requests nothing.
     */
    open fun startPlayback() {
        if (this.fragmentType == "KEY_STREAMING") {
            this.streamingViewModel.openStream(
                vehicle?.device?.numericId!!,
                selectedChannelMeta?.key!!
            )
        } else if (this.fragmentType == "KEY_PLAYBACK") {
            this.streamingViewModel.openPlayback(
                vehicle?.device?.numericId!!,
                this.selectedChannelMeta?.key!!,
                this.playbackStart!!,
                this.playbackEnd!!
            )
        }
    }

    /**
     * Stop path: goes through stopClicked, which also sets restartPending, then shows the play
     * icon and the stopped message. Start path: resumes the player and, if a stop came before,
     * asks for a new URL.
     */
    fun togglePlayback() {
        if (this.nodePlayer.isPlaying()) {
            val linLive =
                this.requireView().findViewById<LinearLayout>(ViewIds.lin_live)
            linLive.visibility = View.GONE
            this.stopClicked()
            this.requireView()
                .findViewById<ImageView>(ViewIds.img_stop)
                .setImageResource(R.drawable.ic_play)
            this.statusText = "Stream stopped, click play to restart"
            val txt =
                this.requireView().findViewById<TextView>(ViewIds.txt_status)
            txt.setText("Stream stopped, click play to restart")

            val fullscreenTxt =
                this.requireView().findViewById<TextView>(ViewIds.txt_fullscreen_status)
            fullscreenTxt.text = ""

        } else {
            this.requireView()
                .findViewById<ImageView>(ViewIds.img_stop)
                .setImageResource(R.drawable.ic_stop)

            // The player restarts on its current input at once; with restartPending, the fresh URL
            // that arrives later stops it and starts again on the new input.
            this.nodePlayer.start()
            if (this.restartPending) {
                this.startPlayback()
            }
            this.restartPending = false
            // Marks the chosen channel as playing so the list shows it; the adapter is refreshed
            // only if one was set.
            this.selectedChannelMeta?.type = this.fragmentType
            this.selectedChannelMeta?.isPlaying = true
            if (this.channelAdapter != null) {
                this.channelAdapter!!.notifyDataSetChanged()
            }

        }
    }

    /**
     * Clears the playing mark on every channel. The isInitialized check lets onStop and
     * stopClicked call this before any channel list was set.
     */
    open fun resetChannelStates() {
        if (this::channelMetas.isInitialized) {
            val count: Int = this.channelMetas.size
            for (index in 0..<count) {
                this.channelMetas[index].type = this.fragmentType
                this.channelMetas[index].isPlaying = false
            }
            if (this.channelAdapter != null) {
                this.channelAdapter!!.notifyDataSetChanged()
            }
        }
        // The live badge is hidden even when there is no channel list.
        val linLive =
            this.requireView().findViewById<LinearLayout>(ViewIds.lin_live)
        linLive.visibility = View.GONE
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_full_screen -> toggleFullscreen()
            R.id.img_stop -> togglePlayback()
            // A tap on the player area or the controller shows the controls, and they hide 2000 ms
            // later.
            R.id.lin_controller, R.id.play_surface, R.id.rel_player -> {
                val views: Array<View> = this@PlayerFragment.playerViews
                this@PlayerFragment.setViewsVisibility(views, View.VISIBLE)
                this@PlayerFragment.scheduleHideControls()
            }
        }
    }

    override fun onDestroy() {
        // The player of the last view is stopped and released here, with the fragment; those of
        // earlier views were released as the view was rebuilt.
        this.nodePlayer.stop()
        this.nodePlayer.release()
        super.onDestroy()
    }


    /**
     * Event 1103 also schedules a forced stop after 2000 ms. Listed codes map to fixed texts, and
     * any other code keeps the previous text. For example, 1004 sets "Stream stopped, click play
     * to restart", and DelayedAction(1) then writes it into txt_status on the UI thread.
     */
    override fun onEventCallback(player: NodePlayer?, event: Int, message: String?) {
        if (event == 1103) {
            delayHandler.postDelayed(
                PlayerFragment.DelayedAction(0, this),
                2000L
            )
        }
        this.statusText = when (event) {
            1000 -> "Connecting.."
            1001 -> "Streaming"
            1102, 1103, 1104, 1101 -> "Streaming"
            1004 -> "Stream stopped, click play to restart"
            1006 -> "Timeout"
            else -> this.statusText
        }
        // With no activity, statusText is updated but not shown.
        val act = activity ?: return
        act.runOnUiThread(
            PlayerFragment.DelayedAction(1, this)
        )
    }

    /**
     * A tap on an idle channel selects it; a tap on the playing channel stops it through
     * togglePlayback. Items that are not ChannelMeta are ignored.
     */
    override fun onItemClicked(view: View, listableItem: Listable, position: Int) {
        if (listableItem is ChannelMeta) {
            if (!listableItem.isPlaying) {
                this.selectChannel(listableItem, position)
            } else {
                this.togglePlayback()
            }
        }
    }

    /**
     * With fullscreen forced to true, toggleFullscreen always takes the exit branch. It restores
     * the saved layout if there is one, and the field ends as false either way.
     */
    override fun onPause() {
        super.onPause()

        // Undoes the keep-screen-on flag that onResume adds.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        this.fullscreen = true

        toggleFullscreen()
    }

    override fun onResume() {
        super.onResume()

        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // onStop's resetChannelStates cleared every playing mark, so a player that kept running
        // gets its channel marked again here.
        if (nodePlayer.isPlaying()) {
            if (selectedChannelMeta != null) {
                selectedChannelMeta?.type = this.fragmentType
                selectedChannelMeta?.isPlaying = true
                if (channelAdapter != null) {
                    channelAdapter!!.notifyDataSetChanged()
                }
            }
        }
        homeViewModel.enableHome(true)
        homeViewModel.changeTitle(vehicle?.name!!)
    }

    /**
     * Leaves the channel list unmarked, stops the live timer and returns to portrait without
     * fullscreen window flags.
     */
    override fun onStop() {
        super.onStop()
        this.resetChannelStates()
        if (this.streamTimer != null) {
            this.streamTimer!!.cancel()
        }
        // LiveData gives its latest value to a new observer, so without this reset a rebuilt view
        // would receive the old URL and start playing again. The observer ignores the null.
        this.streamingViewModel.openLV.value = null

        this.requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
        this.exitFullscreen()
    }

    /**
     * Order matters: the view model and the player are set up before the observers, because the
     * openLV observer uses nodePlayer, the handlers and playerViews. The player container and the
     * controls start hidden until a URL arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.application = activity?.application ?: throw IllegalArgumentException(
            "Required value was null."
        )
        // Scoped to this fragment, so the same view model, and the last openLV value, survive view
        // rebuilds.
        this.streamingViewModel =
            (ViewModelProviders.of(this, StreamingViewModelFactory(this.application))
                .get<StreamingViewModel>(StreamingViewModel::class.java))
        this.playSurface = view.findViewById<NodePlayerView>(R.id.play_surface)
        this.playSurface.setRenderType(NodePlayerView.RenderType.SURFACEVIEW)
        // A rebuilt view gets a new player; the one of the earlier view is stopped and released.
        if (this::nodePlayer.isInitialized) {
            this.nodePlayer.stop()
            this.nodePlayer.release()
        }
        this.nodePlayer = NodePlayer(
            requireContext(),
            "c0KzkWKg5LoyRg+hR+2wtrnf/k61cQuoAibf2T8ghqFObNhHVuBiWqn28RhSSyAmLhcxuLVOXVLUf0Blk/axig=="
        )
        // Events go to onEventCallback and frames to playSurface.
        nodePlayer.setNodePlayerDelegate(this)
        nodePlayer.setPlayerView(this.playSurface)

        playSurface.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleToFill)

        // These values are passed to the player as written; the fullscreen toggle later switches
        // scaling between fill and aspect-fit.
        nodePlayer.setBufferTime(100)
        nodePlayer.setMaxBufferTime(200)
        nodePlayer.setHWEnable(true)

        (requireView().findViewById<RelativeLayout>(ViewIds.rel_player)).visibility =
            View.GONE
        playerControllerHandler = android.os.Handler()
        delayHandler = android.os.Handler()
        playerViews = arrayOf(
            (requireView()
                .findViewById<ImageView>(ViewIds.img_full_screen)),
            (requireView()
                .findViewById<ImageView>(ViewIds.img_stop)),
            (requireView()
                .findViewById<LinearLayout>(ViewIds.lin_name))
        )
        setViewsVisibility(
            playerViews, View.GONE
        )
        this.restartPending = false
        // The posted integer is used directly as a visibility, so the view model must post View
        // constants such as View.VISIBLE or View.GONE.
        streamingViewModel.progressLD.observe(
            viewLifecycleOwner,
            Observer<Int> {
                integer
                ->
                (requireView()
                    .findViewById<View>(ViewIds.llProgressBar)).visibility =
                    integer
            })
        // A null response or one without data is ignored; this includes the null that onStop sets.
        streamingViewModel.openLV.observe(viewLifecycleOwner,
            Observer<StreamingResponse?> {
                    response->
                if((response?.data) != null){
                    if (response.data != null) {
                        val data = response.data!!
                        // A running stream is stopped before the player is pointed at the new URL.
                        if (nodePlayer.isPlaying()) {
                            nodePlayer.stop()
                        }
                        nodePlayer.setInputUrl(data)
                        nodePlayer.start()
                        if (this.fragmentType == "KEY_STREAMING") {
                            if (this.streamTimer != null) {
                                this.streamTimer!!.cancel()
                            }
                            // 300000 ms is five minutes; a new URL replaces any timer still
                            // running.
                            this.streamTimer = AutoHideTimer(
                                this,
                                300000L,
                                1000L
                            )
                            this.streamTimer!!.start()
                        }

                        val relPlayer = this.requireView()
                            .findViewById<RelativeLayout>(ViewIds.rel_player)
                        relPlayer.visibility = View.VISIBLE
                        this.setViewsVisibility(this.playerViews, View.VISIBLE)
                        this.requireView()
                            .findViewById<ImageView>(ViewIds.img_stop)
                            .setImageResource(R.drawable.ic_stop)
                        // The controls just shown hide again 2000 ms later.
                        this.scheduleHideControls()
                        this.streamingViewModel.blockUI()

                        this.requireView()
                            .findViewById<TextView>(ViewIds.txt_status)
                            .text = this.getString(R.string.msg_init_connection)

                        this.requireView()
                            .findViewById<TextView>(ViewIds.txt_fullscreen_status)
                            .text = this.getString(R.string.msg_init_connection)

                        // The audit records LIVE_STREAMING or VIDEO_PLAYBACK with tenant, user,
                        // vehicle and channel. Each user field is read with !!, so a missing
                        // stored user throws here.
                        val event = if (this.fragmentType == "KEY_STREAMING") "LIVE_STREAMING" else "VIDEO_PLAYBACK"
                        // toString on a null key gives the text "null" rather than throwing.
                        val channelName = this.selectedChannelMeta?.key.toString()
                        val map: HashMap<String, Any> = HashMap<String, Any>()
                        map.put("Action", event)
                        map.put("TenantId", getUser(this.application)?.tenantId!!)
                        map.put("Platform", "Android")
                        map.put("UserNameCurrent", getUser(this.application)?.username!!)
                        map.put("UserId", getUser(this.application)?.userId!!)
                        map.put("VehicleId", vehicle?.vehicleId!!)
                        map.put("ChanelNo", channelName)

                        this.homeViewModel.addAudit(map)
                        // The live badge is shown only in streaming mode.
                        if (this.fragmentType == "KEY_STREAMING") {
                            var linLive = requireView().findViewById<LinearLayout>(ViewIds.lin_live)
                            linLive.visibility = View.VISIBLE
                        }
                    } else {
                        showToast(activity, getString(R.string.something_went_wrong))
                    }
                }
            }
        )
        // Errors from the view model are shown as toast text without changes.
        streamingViewModel.deviceInfoErrorLV.observe(viewLifecycleOwner, Observer<String> {
            error ->
                showToast(activity, error)
        })
        // All these views report to onClick, which dispatches by view id.
        this.requireView()
            .findViewById<ImageView>(ViewIds.img_stop).setOnClickListener(this)
        this.requireView()
            .findViewById<ImageView>(ViewIds.img_full_screen).setOnClickListener(this)
        this.requireView()
            .findViewById<RelativeLayout>(ViewIds.rel_player).setOnClickListener(this)
        this.requireView()
            .findViewById<LinearLayout>(ViewIds.lin_controller).setOnClickListener(this)
        this.playSurface.setOnClickListener(this)
    }

    /**
     * Returns at once if onViewCreated has not made a player yet. force = true, from DelayedAction
     * kind 0, stops even a player that does not report playing.
     */
    open fun stopClicked(force: Boolean = false) {
        if (!this::nodePlayer.isInitialized) {
            return
        }
        if (this.nodePlayer.isPlaying()||force) {
            this.nodePlayer.stop()
            // The UI part is posted to the UI thread, so this can be called from the event path.
            // Without an activity the player still stops, but the UI and restartPending are left
            // unchanged.
            activity?.runOnUiThread(Runnable {
                this.requireView()
                    .findViewById<ImageView>(ViewIds.img_stop)
                    .setImageResource(R.drawable.ic_play)

                this.requireView()
                    .findViewById<TextView>(ViewIds.txt_status)
                    .text = "Stream stopped, click play to restart"

                this.statusText = "Stream stopped, click play to restart"
                this.requireView()
                    .findViewById<TextView>(ViewIds.txt_fullscreen_status)
                    .text = ""

                this.resetChannelStates()
                this.restartPending = true
            })
        }
    }

    /**
     * position must be a valid index into channelMetas; its entry is marked as playing, and
     * channelMeta becomes the selection. The running stream is stopped and the progress indicator
     * is shown until the request answers.
     */
    fun selectChannel(channelMeta: ChannelMeta, position: Int) {
        if (this.nodePlayer.isPlaying()) {
            this.nodePlayer.stop()
        }
        this.resetChannelStates()
        this.channelMetas[position].type = this.fragmentType
        this.channelMetas[position].isPlaying = true
        this.selectedChannelMeta = channelMeta
        this.requireView()
            .findViewById<TextView>(ViewIds.txt_status)
            .text = ""
        this.requireView()
            .findViewById<TextView>(ViewIds.txt_fullscreen_status)
            .text = ""
        this.requireView()
            .findViewById<TextView>(ViewIds.txt_channel_name)
            .text = channelMeta.name

        this.streamingViewModel.showProgress()

        // Playback mode waits 5000 ms before requesting; streaming mode requests at once.
        if (this.fragmentType == "KEY_PLAYBACK") {
            val handler = Handler()
            val playbackMillis = 5000L
            handler.postDelayed(
                {
                    startPlayback()

                },
                playbackMillis
                )
        } else {
            this.startPlayback()
        }

        if (this.channelAdapter != null) {
            this.channelAdapter!!.notifyDataSetChanged()
        }

        // Cleared because a new request is already on its way, so a play tap should not send a
        // second one.
        this.restartPending = false
    }

    override fun onActionClicked(action: String?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
