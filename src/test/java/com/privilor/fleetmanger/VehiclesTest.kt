/*
 * Exercises the vehicles list: paging, search, dashboard and chip filters, the reload after a
 * period change, address resolution, brand logos, what the stream icon does, and opening a
 * vehicle's details. Each test starts its own back end, which useBackEndWith can replace with
 * edited JSON data. The test then signs in, opens the list through the drawer, and reads the
 * laid-out row views and the back end's request log. Time moves on by idling the main looper with
 * advance, while TestApp.waitFor polls a condition. The tall screen qualifier matters because
 * rows, names and row only see child views that are laid out.
 */
package com.privilor.fleetmanger

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.alerts.fragment.VehicleDetailsFragment
import app.streaming.fragments.StreamingChannelsFragment
import app.vehicles.DeviceInfoObserver
import app.vehicles.VehiclesFragment
import com.google.android.material.chip.ChipGroup
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.privilor.fleetmanger.generic_adapter.Progress
import com.privilor.fleetmanger.models.main.vehicle.map.Vehicle
import com.privilor.fleetmanger.models.main.vehicle.streaming.channels.DeviceInfoResponse
import com.privilor.fleetmanger.models.main.vehicle.streaming.channels.DeviceTypeMeta
import com.privilor.fleetmanger.ui.activities.MainActivity
import com.privilor.fleetmanger.utils.app.ActivityUtils
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog

/** A tall screen, so the whole fleet's rows are visible at once. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class VehiclesTest {
    /**
     * A var because useBackEndWith replaces it mid-test; tearDown stops whichever one is current.
     */
    private var backEnd = TestApp.startBackEnd()

    @Before
    fun setUp() = TestApp.clearStoredState()

    @After
    fun tearDown() = backEnd.stop()

    /**
     * Runs the main looper tasks that fall due within the given milliseconds, moving the test
     * clock on.
     */
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Matches anywhere in a log entry, so a query fragment or a trailing -> 200 can be part of the
     * pattern.
     */
    private fun calls(path: String) = backEnd.log().filter { it.contains(path) }
    private fun vehicles(main: MainActivity) = ActivityUtils.getCurrentFragment(main) as VehiclesFragment
    private fun list(main: MainActivity) = main.findViewById<RecyclerView>(R.id.rv_vehicles)

    /** The stand-in started on a changed copy of its data file. */
    private fun useBackEndWith(change: (JsonObject) -> Unit) {
        // The running back end is stopped before the replacement starts, and change edits the root
        // JSON object of its data.
        backEnd.stop()
        backEnd = TestApp.startBackEnd(change)
    }

    /** Clicks the first view showing the text (or the clickable view holding it). */
    private fun clickText(root: View, text: String): Boolean {
        if (root is TextView && root.text.toString() == text) {
            var v: View? = root
            // Climbs to the nearest view with a click listener, since a row's label may not handle
            // clicks itself.
            while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
            (v ?: root).performClick()
            return true
        }
        return root is ViewGroup && (0 until root.childCount).any { clickText(root.getChildAt(it), text) }
    }

    private fun fromDrawer(main: MainActivity, entry: String) {
        main.findViewById<View>(R.id.img_menu).performClick()
        advance(100)
        // Fails the test when the drawer has no entry with that text.
        assertTrue(clickText(main.findViewById(R.id.rv_menu), entry))
        advance(100)
    }

    /** Signs in and opens the vehicles list from the drawer, once its first rows are shown. */
    private fun openVehicles(main: MainActivity = TestApp.signIn()): MainActivity = main.also {
        // A non-empty trips count on the dashboard shows that sign-in has loaded before the drawer
        // is used.
        TestApp.waitFor("dashboard") { main.findViewById<TextView>(R.id.txt_on_trips)?.text?.isNotEmpty() == true }
        fromDrawer(main, "Vehicles")
        waitForRows(main)
    }

    private fun waitForRows(main: MainActivity) {
        // Waits for the adapter to hold items, then idles so the RecyclerView lays out their rows.
        TestApp.waitFor("vehicle rows") { (list(main)?.adapter?.itemCount ?: 0) > 0 }
        advance(100)
    }

    /**
     * Only laid-out child views are returned, so rows below the screen are not seen.
     */
    private fun rows(main: MainActivity): List<View> = list(main).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
    private fun names(main: MainActivity) = rows(main).map { it.findViewById<TextView>(R.id.txt_name).text.toString() }
    /**
     * single fails when no visible row shows the name, or when more than one does.
     */
    private fun row(main: MainActivity, name: String) = rows(main).single { it.findViewById<TextView>(R.id.txt_name).text.toString() == name }
    /**
     * Returns null when no visible row has the name, so a wait can keep polling.
     */
    private fun address(main: MainActivity, name: String) =
        rows(main).firstOrNull { it.findViewById<TextView>(R.id.txt_name).text.toString() == name }?.findViewById<TextView>(R.id.txt_status)?.text?.toString()

    @Test
    fun listShowsNameEngineDotAndStreamIconPerRow() {
        val main = openVehicles()
        // single also proves the list was asked exactly once: page 1 of 20, an empty search, all
        // vehicles and the daily period.
        assertTrue(calls("GetVehicles").single().contains("search=&pageNumber=1&pageSize=20&filter=All&periodFilter=DAILY"))
        assertEquals(listOf("Car 05", "Truck 01", "Truck 02", "Truck 06", "Van 03", "Van 04"), names(main))
        val dot = { name: String -> shadowOf(row(main, name).findViewById<View>(R.id.view).background).createdFromResId }
        // The dots of three rows are told apart by the drawable resource each background was
        // created from.
        assertEquals(listOf(R.drawable.bg_circular_green, R.drawable.bg_circular_red, R.drawable.bg_circular_lite_gray),
            listOf(dot("Truck 01"), dot("Van 03"), dot("Car 05")))
        val stream = { name: String -> row(main, name).findViewById<View>(R.id.img_streaming).visibility }
        // Rows without streaming keep the icon INVISIBLE, not GONE.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE),
            listOf(stream("Truck 01"), stream("Van 04"), stream("Van 03"), stream("Car 05")))
    }

    @Test
    fun listLoadsTheNextPageOfTwentyWithALoadingRowAtItsEnd() {
        // Twenty more vehicles make 26 in all, a full first page of 20 and a second page of 6.
        useBackEndWith { data ->
            val fleet = data.getAsJsonArray("vehicles")
            for (i in 10..29) fleet.add(JsonParser.parseString("""{"vehicleId": $i, "tenantId": "t-acme", "name": "Zed $i",
                "plateNo": "Z-$i", "make": "Ford", "model": "Transit", "available": true, "engineOn": false}"""))
        }
        val main = openVehicles()
        val rv = list(main)
        assertEquals(20, rv.adapter!!.itemCount)
        var loadingRowShown = false
        // Records whether any insertion starts with a Progress item, the loading row shown while
        // page two is fetched.
        rv.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) {
                loadingRowShown = loadingRowShown || vehicles(main).adapter!!.getItem(start) is Progress
            }
        })
        // Scrolling far past the end reaches the last row, and the list then asks for page two.
        rv.scrollBy(0, 10_000) // flung to its end
        // 26 = 20 + 6; the Progress item counts while it is in the adapter, so 26 also means the
        // loading row is gone again.
        TestApp.waitFor("page two") { rv.adapter!!.itemCount == 26 }
        assertTrue(loadingRowShown)
        assertTrue(calls("GetVehicles")[1].contains("pageNumber=2&pageSize=20"))
        // Sorted by name, the first page holds the six original vehicles and Zed 10 to Zed 23, so
        // positions 20 to 25 show Zed 24 to Zed 29.
        assertEquals((24..29).map { "Zed $it" }, (20..25).map { (vehicles(main).adapter!!.getItem(it) as Vehicle).name })
    }

    @Test
    fun searchTypedOrSentReloadsFromPageOne() {
        val main = openVehicles()
        val search = main.findViewById<TextView>(R.id.edtSearch)
        search.requestFocus()
        search.text = "Tr"
        // Two texts in quick succession, then 300 ms for the list to react.
        search.text = "Truck"
        advance(300)
        TestApp.waitFor("typed search") { names(main) == listOf("Truck 01", "Truck 02", "Truck 06") }
        // search=Tr also matches search=Truck, so a count of 1 means the replaced text Tr sent no
        // request of its own.
        assertEquals(1, calls("search=Tr").size)
        assertTrue(calls("search=Truck").single().contains("pageNumber=1"))

        search.text = "Van"
        // The keyboard's search action reloads with no advance needed.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestApp.waitFor("sent search") { names(main) == listOf("Van 03", "Van 04") }

        search.text = "nothing like it"
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestApp.waitFor("no results") { main.findViewById<View>(R.id.txt_no_results).visibility == View.VISIBLE }
        // With no match, the list is hidden and the no-results text is shown.
        assertEquals(View.GONE, list(main).visibility)
    }

    @Test
    fun filterFromTheDashboardAndChipsReloadTheList() {
        val main = TestApp.signIn()
        TestApp.waitFor("dashboard") { main.findViewById<TextView>(R.id.txt_on_trips)?.text?.isNotEmpty() == true }
        // The dashboard's available-vehicles tile opens the list already filtered, with the
        // matching chip checked.
        main.findViewById<View>(R.id.lin_available_vehicle).performClick()
        waitForRows(main)
        assertEquals(listOf("Car 05", "Truck 06", "Van 03", "Van 04"), names(main))
        assertEquals(R.id.chip_available_vehicle, main.findViewById<ChipGroup>(R.id.chipGroup).checkedChipId)

        val chips = main.findViewById<View>(R.id.bottom_sheet)
        assertEquals(View.VISIBLE, chips.visibility)
        // The filter icon toggles the chip sheet: the first click hides it, and the second shows
        // it again.
        main.findViewById<View>(R.id.img_filter).performClick()
        advance(100)
        assertEquals(View.GONE, chips.visibility)
        main.findViewById<View>(R.id.img_filter).performClick()
        advance(100)
        assertEquals(View.VISIBLE, chips.visibility)
        main.findViewById<View>(R.id.chip_on_vehicles).performClick()
        TestApp.waitFor("engine-on vehicles") { names(main) == listOf("Truck 01", "Truck 02") }
        main.findViewById<View>(R.id.chip_vehicles_with_streaming).performClick()
        TestApp.waitFor("streaming vehicles") { names(main) == listOf("Truck 01", "Truck 02", "Truck 06", "Van 04") }
        // The last request carries the streaming filter and the unchanged daily period.
        assertTrue(calls("GetVehicles").last().contains("filter=Streaming&periodFilter=DAILY"))
    }

    @Test
    fun periodChangedInSettingsReloadsTheListOnReturn() {
        val main = openVehicles()
        fromDrawer(main, "Settings")
        // The one-week chip in settings becomes periodFilter=WEEKLY on the reload after back.
        main.findViewById<View>(R.id.chip1Week).performClick()
        main.onBackPressed()
        // Two calls: the first load and one reload on return.
        TestApp.waitFor("reload with the new period") { calls("GetVehicles").size == 2 }
        assertTrue(calls("GetVehicles")[1].contains("pageNumber=1&pageSize=20&filter=All&periodFilter=WEEKLY"))
        waitForRows(main)
        assertEquals(6, names(main).size)
    }

    @Test
    fun addressComesFromTheLocationTextOrReverseGeocoding() {
        val main = openVehicles()
        // Truck 02's address needs a reverse lookup, so the test waits for it before reading the
        // other rows.
        TestApp.waitFor("reverse geocoded address") { address(main, "Truck 02")?.contains("Al Quoz") == true }
        assertEquals("Al Quoz Industrial Area, Dubai, United Arab Emirates", address(main, "Truck 02"))
        // Truck 01's address is shown as its location text, and Car 05 shows N/A.
        assertEquals("Sheikh Zayed Road, Al Quoz", address(main, "Truck 01"))
        assertEquals("N/A", address(main, "Car 05"))
        assertTrue(calls("/reverse?lat=25.1365&lon=55.2345").isNotEmpty())
        assertTrue(calls("sent to the geocoder").isEmpty())
    }

    @Test
    @Config(shadows = [VehiclesTest.AnsweringGeocoder::class])
    fun addressFallsBackToCoordinatesOrComesFromTheGeocoder() {
        // An empty places array leaves the reverse lookup without a result, so the row falls back
        // to latitude and longitude text.
        useBackEndWith { it.add("places", JsonArray()) }
        val main = openVehicles()
        TestApp.waitFor("coordinates") { address(main, "Truck 02") == "25.1365, 55.2345" }

        // From here the geocoder answers with one address line, and a search action reloads the
        // list so its rows are bound again.
        AnsweringGeocoder.answer = listOf(Address(Locale.ENGLISH).apply { setAddressLine(0, "12 Marina Walk, Dubai") })
        main.findViewById<TextView>(R.id.edtSearch).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestApp.waitFor("geocoder address") { address(main, "Van 04") == "12 Marina Walk, Dubai" }
        // Van 04's coordinates were asked of the back end once, and its shown address came from
        // the geocoder.
        assertEquals(1, calls("/reverse?lat=25.1852").size)
    }

    @Test
    fun brandLogosAreFetchedForEveryVisibleRow() {
        // Blue Line's last row is its only Toyota.
        val main = openVehicles(TestApp.signIn("bob@blueline.example", "Bob#2024"))
        // A second of looper time for the rows to be bound and their logo requests sent.
        advance(1000)
        val layout = list(main).layoutManager as LinearLayoutManager
        // Positions from the layout manager map back to the adapter's Vehicle items.
        val visible = (layout.findFirstVisibleItemPosition()..layout.findLastVisibleItemPosition())
            .map { vehicles(main).adapter!!.getItem(it) as Vehicle }
        TestApp.waitFor("logos") { visible.all { it.image != null } }
        // Compares sets of makes: each make is cut from after make= to the first space, so
        // repeated makes count once.
        assertEquals(visible.mapNotNull { it.make }.toSet(), calls("Makes/Logo?make=").map { it.substringAfter("make=").substringBefore(" ") }.toSet())
        // Every logo request was answered with 200.
        assertTrue(calls("Makes/Logo").all { it.endsWith("-> 200") })
    }

    @Test
    fun aRowWithoutAMakeAsksNoLogoAndTheOtherLogosStillCome() {
        useBackEndWith { it.getAsJsonArray("vehicles")[4].asJsonObject.add("make", JsonNull.INSTANCE) } // Car 05
        val main = openVehicles()
        advance(10_000) // the periodic logo check, again
        TestApp.waitFor("the other logos") {
            // Exactly the other rows' makes were asked for, and no null or empty make appears in
            // the set.
            calls("Makes/Logo?make=").map { it.substringAfter("make=").substringBefore(" ") }.toSet() == setOf("Ford", "Volvo", "Toyota")
        }
    }

    @Test
    fun streamIconOpensTheChannelsOfAStreamingDevice() {
        val main = openVehicles()
        row(main, "Truck 01").findViewById<View>(R.id.img_streaming).performClick()
        TestApp.waitFor("channels screen") { ActivityUtils.getCurrentFragment(main) is StreamingChannelsFragment }
        // Streaming info is asked for by vehicle and tenant, then device info for that vehicle's
        // device.
        assertTrue(calls("DeviceStreamingInfo?vehicleId=1&tenantId=t-acme -> 200").isNotEmpty())
        assertTrue(calls("DeviceInfo?serialNo=860100000001&deviceCode=MDVR4 -> 200").isNotEmpty())
    }

    @Test
    fun streamIconShowsWhyAVehicleCannotStream() {
        val main = openVehicles()
        // Clicks the row's icon, waits for an alert dialog and returns its message; dismissing the
        // dialog lets the next call wait for a new one.
        fun messageFor(name: String): String {
            row(main, name).findViewById<View>(R.id.img_streaming).performClick()
            TestApp.waitFor("message for $name") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            return shadowOf(dialog).message.toString().also { dialog.dismiss() }
        }
        assertEquals("The vehicle device is not connected.", messageFor("Van 04"))
        assertEquals("No state has been reported for this vehicle yet.", messageFor("Truck 06"))
        // Car 05's icon is hidden (it cannot stream); its answer's message is checked all the same.
        assertEquals("This vehicle has no video device.", messageFor("Car 05"))
        // An OK device without channels: the stand-in never answers so, the observer is given one.

        val fragment = vehicles(main)
        // The channel list is emptied before the observer is called directly.
        fragment.channels = mutableListOf()
        // An OK status with an empty channel list in the device type.
        DeviceInfoObserver(fragment).onChanged(DeviceInfoResponse(DeviceTypeMeta(null, null, null, 0, null, null, null, null, listOf(), null), "", "OK"))
        assertEquals("Video is not supported for this vehicle device.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    @Test
    fun rowOpensTheVehicleDetails() {
        val main = openVehicles()
        // Clicking the name text opens the details.
        row(main, "Van 03").findViewById<View>(R.id.txt_name).performClick()
        TestApp.waitFor("details") { ActivityUtils.getCurrentFragment(main) is VehicleDetailsFragment }
    }

    /** The platform geocoder of a device whose geocoding service answers with the given addresses. */
    @Implements(Geocoder::class)
    class AnsweringGeocoder {
        /**
         * Answers every lookup with answer, whatever the coordinates or maximum.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = answer

        companion object {
            /**
             * Shared by all instances and empty until a test sets it, so until then the geocoder
             * finds nothing.
             */
            var answer: List<Address> = listOf()
        }
    }
}
