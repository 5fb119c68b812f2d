/*
 * Robolectric tests of the vehicle video screen, run through MainActivity against a back end that
 * TestApp starts, whose request log is the record of what the app asked for. Each test signs in
 * through TestApp, which assigns main, then reaches the channels fragment from the drawer's
 * vehicles list and checks view state, log lines or toasts. The tests move time forward only
 * through settle, passing a duration to step past a delay, and wait by giving TestApp.waitFor a
 * block that settles and then checks. Each test instance gets its own back end, which is stopped
 * after the test, and stored state is cleared before each test.
 */
package com.privilor.fleetmanger

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.streaming.fragments.StreamingChannelsFragment
import com.privilor.fleetmanger.ui.activities.MainActivity
import com.privilor.fleetmanger.utils.app.ActivityUtils
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Issue 12: the channels screen, live and recorded video, the player's controls, a failed request. */
@RunWith(RobolectricTestRunner::class)
class VideoTest {
    /**
     * Built as a field initializer, and JUnit 4 makes a new instance for each test, so every test
     * gets a fresh back end with an empty log.
     */
    private val backEnd = TestApp.startBackEnd()
    /**
     * Every test must assign this, through signIn or openVideo, before calling any helper that
     * reads it.
     */
    private lateinit var main: MainActivity

    @Before
    fun setUp() = TestApp.clearStoredState()

    @After
    fun tearDown() = backEnd.stop()


    /**
     * With no argument this only settles pending work; the timing tests pass a duration, such as
     * four minutes and then one more, to reach a delay.
     */
    private fun settle(clock: Duration = Duration.ZERO) = TestApp.settle(main, clock)

    /**
     * Gives null when no row of that list shows the text, so callers either wait for it to become
     * non-null or use it with !!.
     */
    private fun row(list: Int, text: String) = TestApp.row(main.findViewById(list), text)

    private fun open(item: String) {
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        // The drawer must finish opening before its menu row can be found and clicked.
        settle()
        row(R.id.rv_menu, item)!!.performClick()
        // Lets the chosen screen replace the current one before the caller looks for its views.
        settle()
    }

    /** Signed in, the vehicles list from the drawer, the video control of the vehicle's row. */
    private fun openVideo(email: String, password: String, vehicle: String) {
        main = TestApp.signIn(email, password)
        open("Vehicles")
        // The vehicles list loads from the back end, so the row may not exist yet.
        TestApp.waitFor("the row of $vehicle") { settle(); row(R.id.rv_vehicles, vehicle) != null }
        // The row's streaming icon opens the channels screen, while a click on the row itself
        // opens the trips screen.
        row(R.id.rv_vehicles, vehicle)!!.findViewById<View>(R.id.img_streaming).performClick()
        TestApp.waitFor("the channels") { settle(); ActivityUtils.getCurrentFragment(main) is StreamingChannelsFragment }
    }

    private fun openBusAsBob() = openVideo("bob@blueline.example", "Bob#2024", "Bus 07")
    /**
     * Log lines that contain part, so the tests can count how many times a request was made.
     */
    private fun log(part: String) = backEnd.log().filter { part in it }
    private fun status() = main.findViewById<TextView>(R.id.txt_status).text.toString()
    private fun visible(id: Int) = main.findViewById<View>(id).visibility == View.VISIBLE

    private fun playCabin() {
        row(R.id.rv, "Cabin")!!.performClick()
        // Expects exactly one live link, so it only works where nothing has streamed yet; the
        // controls test counts the second link itself.
        TestApp.waitFor("the live link") { settle(); log("live link").size == 1 }
        TestApp.waitFor("streaming") { settle(); status() == "Streaming" }
    }

    @Test
    fun channelsShowTheDeviceChannelsInTwoColumnsAndStayAfterARebuild() {
        openBusAsBob()
        val grid = main.findViewById<RecyclerView>(R.id.rv)
        // The first text of each cell is the channel name, in grid order.
        assertEquals(listOf("Front", "Cabin"), (0 until grid.childCount).map { TestApp.texts(grid.getChildAt(it))[0] })
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals("Bus 07", main.findViewById<TextView>(R.id.txt_title).text.toString())
        // Bob's settings do not auto-play.
        assertEquals(0, log("link for").size)
        // Kept before leaving the screen so it can be probed once the screen has been rebuilt.
        val player = (ActivityUtils.getCurrentFragment(main) as StreamingChannelsFragment).nodePlayer
        open("Settings")
        main.onBackPressed()
        settle()
        // The old list let go of the channels, and the old player was released: it plays no more.
        assertNull(grid.adapter)
        // Starting the released player with a valid live URL must not make it play.
        player.setInputUrl("rtmp://127.0.0.1/live/860200000007_2")
        player.start()
        assertFalse(player.isPlaying())
        // Looked up again because the rebuilt screen has its own list view.
        val rebuilt = main.findViewById<RecyclerView>(R.id.rv)
        assertEquals(listOf("Front", "Cabin"), (0 until rebuilt.childCount).map { TestApp.texts(rebuilt.getChildAt(it))[0] })
        assertEquals(2, (rebuilt.layoutManager as GridLayoutManager).spanCount)
        playCabin()
    }

    @Test
    fun liveChannelStreamsWithItsStatusAndStopsAfterFiveMinutes() {
        openBusAsBob()
        playCabin()
        assertEquals(listOf("live link for bob@blueline.example: rtmp://127.0.0.1/live/860200000007_2"), log("live link"))
        assertTrue(visible(R.id.rel_player) && visible(R.id.lin_live))
        assertEquals("Cabin", main.findViewById<TextView>(R.id.txt_channel_name).text.toString())
        TestApp.waitFor("the audit") { log("\"Action\":\"LIVE_STREAMING\"").size == 1 }
        // The audit body names the Cabin channel as "2", under the key ChanelNo, and carries the
        // vehicle id as a number.
        assertTrue(log("LIVE_STREAMING")[0].contains("\"ChanelNo\":\"2\"") && log("LIVE_STREAMING")[0].contains("\"VehicleId\":7"))
        // After four minutes the stream is still running; one more minute, five in all, stops it.
        settle(Duration.ofMinutes(4))
        assertEquals("Streaming", status())
        settle(Duration.ofMinutes(1))
        assertEquals("Stream stopped, click play to restart", status())
    }

    @Test
    fun recordedVideoOfATripAsksPlaybackAfterTheDelayForTheTripsWindow() {
        main = TestApp.signIn()
        open("Vehicles")
        TestApp.waitFor("the row") { settle(); row(R.id.rv_vehicles, "Truck 02") != null }
        row(R.id.rv_vehicles, "Truck 02")!!.performClick()
        TestApp.waitFor("the trip") { settle(); row(R.id.rv_trips, "Al Quoz Industrial Area") != null }
        row(R.id.rv_trips, "Al Quoz Industrial Area")!!.findViewById<View>(R.id.img_video).performClick()
        TestApp.waitFor("the channels") { settle(); ActivityUtils.getCurrentFragment(main) is StreamingChannelsFragment }
        // Ann's default channel (Front) is chosen by itself; playback waits five seconds.
        settle(Duration.ofMillis(4900))
        assertEquals(0, log("playback link").size)
        settle(Duration.ofMillis(100))
        TestApp.waitFor("the playback link") { settle(); log("playback link").size == 1 }
        val screen = ActivityUtils.getCurrentFragment(main) as StreamingChannelsFragment
        // Keeps only the digits, turning a "yyyy-MM-dd'T'HH:mm:ss" time into the "yyyyMMddHHmmss"
        // form that the link carries.
        val time = { s: String -> s.filter { it.isDigit() } }
        assertEquals("playback link for ann@acme.example: rtmp://127.0.0.1/playback/860100000002_1_" +
            time(screen.playbackStart!!) + "_" + time(screen.playbackEnd!!), log("playback link")[0])
        TestApp.waitFor("the audit") { log("\"Action\":\"VIDEO_PLAYBACK\"").size == 1 }
        // The live-only bar stays hidden for recorded video.
        assertTrue(!visible(R.id.lin_live))
    }

    @Test
    fun controlsStopAndPlayGoFullScreenAndBackAndHideByThemselves() {
        openBusAsBob()
        playCabin()
        assertTrue(listOf(R.id.img_stop, R.id.img_full_screen, R.id.lin_name).all { visible(it) })
        settle(Duration.ofSeconds(2))
        // Two seconds after playback starts, the controls hide.
        assertTrue(listOf(R.id.img_stop, R.id.img_full_screen, R.id.lin_name).none { visible(it) })
        // A tap on the player brings the controls back.
        main.findViewById<View>(R.id.rel_player).performClick()
        assertTrue(visible(R.id.img_stop))
        main.findViewById<View>(R.id.img_stop).performClick()
        settle()
        assertEquals("Stream stopped, click play to restart", status())
        // Once stopped, the same button shows the play icon.
        assertEquals(R.drawable.ic_play, shadowOf(main.findViewById<ImageView>(R.id.img_stop).drawable).createdFromResId)
        main.findViewById<View>(R.id.img_stop).performClick()
        // Pressing play again requests a second live link.
        TestApp.waitFor("streaming again") { settle(); log("live link").size == 2 && status() == "Streaming" }
        main.findViewById<View>(R.id.img_full_screen).performClick()
        settle()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.requestedOrientation)
        assertTrue(!visible(R.id.appbar) && visible(R.id.txt_fullscreen_status))
        main.findViewById<View>(R.id.img_full_screen).performClick()
        settle()
        // Leaving full screen requests sensor portrait, not plain portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, main.requestedOrientation)
        assertTrue(visible(R.id.appbar) && !visible(R.id.txt_fullscreen_status))
        settle(Duration.ofSeconds(2))
        // The controls hide again after two seconds, even after the switch back from full screen.
        assertTrue(!visible(R.id.img_stop))
    }

    @Test
    fun usersDefaultChannelPlaysByItself() {
        openVideo("ann@acme.example", "Ann#2024", "Truck 01")
        // No channel is clicked: the user's settings choose the channel and turn on auto-play.
        TestApp.waitFor("streaming") { settle(); status() == "Streaming" }
        assertEquals(listOf("live link for ann@acme.example: rtmp://127.0.0.1/live/860100000001_1"), log("live link"))
        assertEquals(R.drawable.ic_streaming,
            shadowOf(row(R.id.rv, "Front")!!.findViewById<ImageView>(R.id.img_play).drawable).createdFromResId)
    }

    @Test
    fun failedRequestShowsTheMessage() {
        openBusAsBob()
        // ServerSocket(0) takes a free port and use closes it again, so the URL names a local port
        // with nothing listening; it is set only after the channels screen has loaded.
        System.setProperty("fleet.server", "http://127.0.0.1:${java.net.ServerSocket(0).use { it.localPort }}/")
        row(R.id.rv, "Cabin")!!.performClick()
        TestApp.waitFor("the message") { settle(); ShadowToast.getLatestToast() != null }
        assertEquals("Something went wrong. Please try again.",
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text.toString())
        // After the failure, neither the progress bar nor the player is shown.
        assertTrue(!visible(R.id.llProgressBar) && !visible(R.id.rel_player))
    }
}
