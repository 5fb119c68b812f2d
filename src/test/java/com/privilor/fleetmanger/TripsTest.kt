/*
 * Drives a vehicle's trips through the UI against a local FleetBackEnd. Each test signs in, opens
 * a vehicle from the drawer's Vehicles list and waits for its first trip row. Then it checks shown
 * rows, calls made to the map factories and entries in the back end's request log. setUp installs
 * a recorder that collects map factory calls into mapCalls, and tearDown removes it; tests clear
 * mapCalls before the step they measure. addTrip reaches into the running back end's data by
 * reflection, so trips can be added before a screen opens or while it refreshes.
 */
package com.privilor.fleetmanger

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView
import app.alerts.fragment.VehicleDetailsFragment
import app.streaming.fragments.StreamingChannelsFragment
import app.trips.map.FullRouteMapFragment
import app.trips.map.TripsFragment
import com.google.android.gms.internal.maps.zzk
import com.google.gson.Gson
import com.privilor.fleetmanger.models.main.vehicle.details.alerts.AlertRule
import com.privilor.fleetmanger.models.main.vehicle.details.trips.EndLocation
import com.privilor.fleetmanger.models.main.vehicle.details.trips.Location
import com.privilor.fleetmanger.models.main.vehicle.details.trips.StartLocation
import com.privilor.fleetmanger.models.main.vehicle.details.trips.Trip
import com.privilor.fleetmanger.models.main.vehicle.details.trips.TripAlert
import com.privilor.fleetmanger.models.main.vehicle.details.trips.TripsData
import com.privilor.fleetmanger.models.main.vehicle.details.trips.VehicleState
import com.privilor.fleetmanger.models.main.vehicle.details.trips.snap.SnapToRoadResponse
import com.privilor.fleetmanger.ui.activities.MainActivity
import com.privilor.fleetmanger.utils.app.ActivityUtils
import com.privilor.fleetmanger.utils.models.getSnapToRoad
import com.privilor.fleetmanger.utils.models.setFilter
import java.time.Duration
import java.time.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.FleetBackEnd
import stubs.playservices.MapFactories
import java.util.function.BiConsumer

/** Issue 11: a vehicle's trips, paging and refresh, a trip's route, the full-route map, video of a trip. */
@RunWith(RobolectricTestRunner::class)
class TripsTest {
    /**
     * A new back end per test instance, since JUnit 4 creates one instance per test method;
     * tearDown stops it.
     */
    private val backEnd = TestApp.startBackEnd()
    private lateinit var main: MainActivity
    /** What the map factories were asked for: marker icons (zzk) and camera bounds. */
    private val mapCalls = mutableListOf<Pair<String, Any?>>()

    @Before
    fun setUp() {
        TestApp.clearStoredState()
        // Installed before any screen opens, so the first map draw is recorded too.
        MapFactories.recorder = BiConsumer { name, arg -> mapCalls.add(name to arg) }
    }

    @After
    fun tearDown() {
        // Reset so map calls made after this test are not added to this instance's list.
        MapFactories.recorder = null
        backEnd.stop()
    }


    /**
     * Uses main, so it can only run after openVehicle or signIn has set it.
     */
    private fun settle(clock: Duration = Duration.ZERO) = TestApp.settle(main, clock)

    /**
     * Only the attached children of the RecyclerView, that is the rows laid out now, not every
     * item of the adapter.
     */
    private fun rows(list: Int) = main.findViewById<RecyclerView>(list).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
    private fun row(list: Int, text: String) = TestApp.row(main.findViewById(list), text)
    /**
     * Counts the log entries that contain the given text, so a longer text picks out one exact
     * request.
     */
    private fun asked(part: String) = backEnd.log().count { part in it }
    /**
     * Fails if another screen is current, because of the cast, or if the child fragments hold
     * anything but exactly one TripsFragment, because of single().
     */
    private fun trips() = (ActivityUtils.getCurrentFragment(main) as VehicleDetailsFragment).childFragmentManager.fragments
        .filterIsInstance<TripsFragment>().single()

    private fun openVehicle(name: String, firstRow: String) {
        main = TestApp.signIn()
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        settle()
        row(R.id.rv_menu, "Vehicles")!!.performClick()
        // settle runs inside the condition, so each poll lays out newly bound rows before they are
        // searched.
        TestApp.waitFor("the row of $name") { settle(); row(R.id.rv_vehicles, name) != null }
        row(R.id.rv_vehicles, name)!!.performClick()
        TestApp.waitFor("the trip row $firstRow") { settle(); row(R.id.rv_trips, firstRow) != null }
    }

    /** A trip the stand-in's data did not hold, as if the vehicle had just made it. */
    private fun addTrip(json: String) {
        // Reads the private data field of the running back end and its trips list. The new trip is
        // parsed as the class of the first stored trip, so the data must already hold at least one
        // trip.
        val data = FleetBackEnd::class.java.getDeclaredField("data").apply { isAccessible = true }.get(backEnd)
        @Suppress("UNCHECKED_CAST")
        val list = data.javaClass.getDeclaredField("trips").apply { isAccessible = true }.get(data) as MutableList<Any>
        list.add(Gson().fromJson(json, list[0].javaClass))
    }

    /**
     * Times are minutes before now, so trip(1102, 1, 5, 1) began 5 minutes ago and ended 1 minute
     * ago on vehicle 1.
     */
    private fun trip(id: Int, vehicle: Int, start: Int, end: Int) = """{"routeId":$id,"vehicleId":$vehicle,"startMinutesAgo":$start,
        "endMinutesAgo":$end,"start":"Depot $id","end":"Yard","distanceKm":1.5,"points":[[25.1,55.2],[25.2,55.3]]}"""

    @Test
    fun tripsTabShowsTheSummaryAndTheTripRows() {
        openVehicle("Truck 01", "Jebel Ali Port")
        TestApp.waitFor("the geocoded end") { settle(); row(R.id.rv_trips, "Al Quoz Industrial Area, Dubai, United Arab Emirates") != null }
        // Each summary figure comes as value, unit, label.
        assertEquals(listOf("38.4", "km", "Distance", "1:35", "hrs", "Drive time", "3", "Alerts"), TestApp.texts(main.findViewById(R.id.lin_summary)))
        assertEquals(listOf("LIVE", "64.0", "1:35"), TestApp.texts(main.findViewById(R.id.lin_live)))
        val cells = TestApp.texts(row(R.id.rv_trips, "Jebel Ali Port")!!)
        // The second cell is the start time: a three-letter month, a two-digit day, a 12-hour time
        // and AM or PM.
        assertTrue(cells.toString(), Regex("[A-Z][a-z]{2}-\\d{2} \\d{2}:\\d{2} [AP]M").matches(cells[1]))
        // Blank cells are dropped. The end address is followed by distance, alert count and
        // duration, where 95 min is the 1:35 drive time shown above (60 + 35).
        assertEquals(listOf("Al Quoz Industrial Area, Dubai, United Arab Emirates", "38.4 km", "3", "95 min"), cells.drop(2).filter { it.isNotBlank() })
        assertEquals(View.VISIBLE, row(R.id.rv_trips, "Jebel Ali Port")!!.findViewById<View>(R.id.img_video).visibility)
    }

    @Test
    fun addressesAreResolvedFromCoordinatesWhenTheTextIsMissingEmptyOrCoordinates() {
        // Stored before the screens open, so they start with this filter.
        setFilter("THREE", TestApp.app)
        openVehicle("Truck 02", "Al Quoz Industrial Area")
        // "25.1850,55.2740" as start; a null start and an empty end: their locations.
        val expected = listOf(listOf("Business Bay, Dubai, United Arab Emirates", "Al Quoz Industrial Area"),
            listOf("Deira, Dubai, United Arab Emirates", "Business Bay, Dubai, United Arab Emirates"))
        TestApp.waitFor("geocoded addresses") {
            // Only the address texts of each shown row are compared, in row order.
            settle(); rows(R.id.rv_trips).map { r -> TestApp.texts(r).filter { "Dubai" in it || "Al Quoz" in it } } == expected
        }
        // The back end logged nothing sent to the geocoder.
        assertEquals(0, asked("sent to the geocoder"))
    }

    @Test
    fun aMissingNameOrCoordinateGivesNoTitlePositionOrLookup() {
        // An alert rule with a null name gives an empty title.
        assertEquals("", TripAlert(alertRules = listOf(AlertRule(name = null))).title)
        // A latitude without a longitude gives no position.
        assertNull(TripsData(vehicleState = VehicleState(location = Location(lat = 25.1))).currentLatLng)
        // Each location lacks its second coordinate, so filling the addresses leaves both geocoder
        // texts empty.
        val trip = Trip(1, false, startLocation = StartLocation(25.1, null), endLocation = EndLocation(25.2, null))
        trip.fillStartAndEndAddresses(TestApp.app)
        assertEquals(listOf("", ""), listOf(trip.geoCoderStart.get(), trip.geoCoderEnd.get()))
    }

    @Test
    fun minuteRefreshKeepsTheListAndOffersOnlyANewTrip() {
        openVehicle("Truck 01", "Jebel Ali Port")
        // Sixty seconds of looper time fires the periodic refresh, and a second VehicleTrips entry
        // in the log marks it.
        settle(Duration.ofSeconds(60))
        TestApp.waitFor("the refresh") { settle(); asked("VehicleTrips") == 2 }
        // With no new trip, the refresh keeps the one row and shows no message.
        assertEquals(1, rows(R.id.rv_trips).size)
        assertFalse("A new route is available." in TestApp.texts(main.window.decorView))
        addTrip(trip(1102, 1, 5, 1))
        settle(Duration.ofSeconds(60))
        TestApp.waitFor("the new-route message") { settle(); "A new route is available." in TestApp.texts(main.window.decorView) }
        // The new trip is only offered by the snackbar: the list keeps one row until Refresh is
        // pressed.
        assertEquals(1, rows(R.id.rv_trips).size)
        val action = main.window.decorView.let { d -> d.findViewById<View>(com.google.android.material.R.id.snackbar_action) as TextView }
        assertEquals("Refresh", action.text.toString())
        action.performClick()
        TestApp.waitFor("both trips") { settle(); rows(R.id.rv_trips).size == 2 }
        assertTrue(row(R.id.rv_trips, "Depot 1102") != null)
    }

    @Test
    fun scrollingToTheEndAsksTheNextPage() {
        (1..200).forEach { addTrip(trip(5000 + it, 2, 100 + it, 90 + it)) }
        // The 200 added trips for vehicle 2 end between 91 and 290 minutes ago and fill one page
        // of 200. The vehicle's own Al Quoz trip is expected only after the second page, and it is
        // checked at the end.
        openVehicle("Truck 02", "Depot 5001")
        val list = main.findViewById<RecyclerView>(R.id.rv_trips)
        assertEquals(200, list.adapter!!.itemCount)
        assertEquals(0, asked("pageNumber=2"))
        // Sixty scrolls of 1500 px, each laid out again, reach the end of the list.
        repeat(60) { list.scrollBy(0, 1500); settle() }
        TestApp.waitFor("the second page") { settle(); list.adapter!!.itemCount == 201 }
        // Exactly one request for page 2, carrying the tenant, the vehicle, the period filter, the
        // time zone and a page size of 200.
        assertEquals(1, asked("VehicleTrips?api-version=2.0&tenantId=t-acme&vehicleId=2&periodFilter=DAILY&timeZoneId=Asia%2FDubai&pageNumber=2&pageSize=200"))
        list.scrollBy(0, 1500)
        settle()
        assertTrue(row(R.id.rv_trips, "Al Quoz Industrial Area") != null)
    }

    @Test
    fun afterTheMinuteRefreshTheEndOfTheListAsksTheNextPageOnce() {
        (1..400).forEach { addTrip(trip(5000 + it, 2, 100 + it, 90 + it)) }
        // With 400 added trips, the first page after the refresh is 200 rows and the second brings
        // the count to 400.
        openVehicle("Truck 02", "Depot 5001")
        settle(Duration.ofSeconds(60))
        TestApp.waitFor("the refresh") { settle(); asked("VehicleTrips") == 2 }
        val list = main.findViewById<RecyclerView>(R.id.rv_trips)
        // Down to the end, where the loading row comes, and on over it while the page loads.
        repeat(100) { if (list.adapter!!.itemCount == 200) { settle(); list.scrollBy(0, 1500) } }
        // The loop above scrolls only while the count is 200, so it stops once the loading row is
        // added; this scroll comes while page 2 is loading.
        list.scrollBy(0, 1500)
        TestApp.waitFor("the second page") { settle(); list.adapter!!.itemCount >= 400 }
        // The trailing "&" keeps "pageNumber=2" from also counting a pageNumber of 20 or more. The
        // refresh and the extra scroll together gave one page 2 request and none for page 3.
        assertEquals(listOf(400, 1, 0), listOf(list.adapter!!.itemCount, asked("pageNumber=2&"), asked("pageNumber=3&")))
    }

    @Test
    fun aFailedSnapRequestShowsTheMessageAndDrawsTheRecordedPoints() {
        openVehicle("Truck 02", "Al Quoz Industrial Area")
        main.findViewById<View>(R.id.img_snap).performClick() // snapping off
        row(R.id.rv_trips, "Al Quoz Industrial Area")!!.performClick()
        // With snapping off, the chosen trip's recorded points are loaded without a snap request.
        TestApp.waitFor("the points") { settle(); trips().selectedTrip?.crumbs != null }
        mapCalls.clear()
        // Opening and closing a server socket yields a port with no listener. The server setting
        // now points there, so the snap request made next cannot connect.
        System.setProperty("fleet.server", "http://127.0.0.1:${java.net.ServerSocket(0).use { it.localPort }}/")
        // Turning snapping back on asks for the snapped route, and that request fails.
        main.findViewById<View>(R.id.img_snap).performClick()
        TestApp.waitFor("the message") { settle(); ShadowToast.getLatestToast() != null }
        assertEquals("The route could not be matched to roads; the recorded route is shown.",
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text.toString())
        // Drawn as the request went out, and again with the recorded points.
        assertEquals(2, mapCalls.count { it.first == "newLatLngBounds" })
    }

    @Test
    fun choosingATripDrawsItsPointsSnappedToRoadsAsTheSettingSays() {
        openVehicle("Truck 02", "Al Quoz Industrial Area")
        mapCalls.clear()
        row(R.id.rv_trips, "Al Quoz Industrial Area")!!.performClick()
        TestApp.waitFor("the points and the snapped route") { settle(); trips().selectedTrip?.snapToRoadResponse != null }
        // One bounds call for the recorded points, then one for the snapped route.
        assertEquals(2, mapCalls.count { it.first == "newLatLngBounds" })
        assertEquals(1, asked("GET /api/Routes/GetPoints?api-version=2.0&tenantId=t-acme&routeId=1201 -> 200"))
        // %2C and %7C are the URL-encoded comma and bar, so the path lists the five recorded
        // points as latitude,longitude pairs.
        assertEquals(1, asked("GET /v1/snapToRoads?path=25.185%2C55.274%7C25.185%2C55.274%7C25.164%2C55.255%7C25.1365%2C55.2345%7C25.1365%2C55.2345&key=MAPS_API_KEY_PLACEHOLDER -> 200"))
        // Start (A) and end (B) markers, drawn before and after the snapped points came.
        assertEquals(List(2) { listOf(R.drawable.ic_a_map, R.drawable.ic_b_map) }.flatten(), mapCalls.filter { it.first == "zzk" }.map { it.second })
        // Snapping off: the recorded points are drawn at once, nothing is asked.
        main.findViewById<View>(R.id.img_snap).performClick()
        // Turning snapping off stores false and draws the recorded points once more without a
        // request.
        settle()
        assertFalse(getSnapToRoad(TestApp.app))
        assertEquals(3, mapCalls.count { it.first == "newLatLngBounds" })
        // An answer that snapped nothing: the message, and the recorded points.
        trips().selectedTrip!!.snapToRoadResponse = SnapToRoadResponse(emptyList())
        // The stored answer is empty. Turning snapping on uses it rather than asking again, since
        // snapToRoads stays at one request, and it falls back to the recorded points with the
        // message.
        main.findViewById<View>(R.id.img_snap).performClick()
        settle()
        assertEquals(4, mapCalls.count { it.first == "newLatLngBounds" })
        assertEquals("The route could not be matched to roads; the recorded route is shown.",
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text.toString())
        assertEquals(1, asked("snapToRoads"))
    }

    @Test
    fun zoomMapOpensTheFullRouteWithSnapToggleAndMinimize() {
        openVehicle("Truck 01", "Jebel Ali Port")
        // No row is clicked: the trip the tab selects by itself gets its snapped route.
        TestApp.waitFor("the snapped route") { settle(); trips().selectedTrip?.snapToRoadResponse != null }
        mapCalls.clear()
        main.findViewById<View>(R.id.img_zoom_map).performClick()
        settle()
        assertTrue(ActivityUtils.getCurrentFragment(main) is FullRouteMapFragment)
        // The app bar is hidden while the full-route map is shown.
        assertEquals(View.GONE, main.findViewById<View>(R.id.appbar).visibility)
        main.findViewById<View>(R.id.img_snap).performClick()
        settle()
        assertFalse(getSnapToRoad(TestApp.app))
        main.findViewById<View>(R.id.img_snap).performClick()
        settle()
        // The trip keeps its snapped route: drawn again, not asked again.
        assertEquals(2, mapCalls.count { it.first == "newLatLngBounds" })
        // Off, then on, in the full map gives two bounds calls and still the single snapToRoads
        // request made before the map opened.
        assertEquals(1, asked("snapToRoads"))
        main.findViewById<View>(R.id.img_minimize).performClick()
        settle()
        // Minimizing returns to the vehicle details with the app bar shown and the trip rows
        // intact.
        assertTrue(ActivityUtils.getCurrentFragment(main) is VehicleDetailsFragment)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.appbar).visibility)
        assertTrue(row(R.id.rv_trips, "Jebel Ali Port") != null)
    }

    @Test
    fun videoOfATripIsLiveWhileUnderWayAndPlaybackOfItsTimeOtherwise() {
        openVehicle("Truck 01", "Jebel Ali Port")
        row(R.id.rv_trips, "Jebel Ali Port")!!.findViewById<View>(R.id.img_video).performClick()
        TestApp.waitFor("the channels screen") { settle(); ActivityUtils.getCurrentFragment(main) is StreamingChannelsFragment }
        // The vehicle's streaming info is asked for by its id, then its device info by serial
        // number and device code, each once.
        assertEquals(1, asked("GET /api/Vehicles/DeviceStreamingInfo?vehicleId=1&tenantId=t-acme -> 200"))
        assertEquals(1, asked("GET /api/DeviceMetaData/DeviceInfo?serialNo=860100000001&deviceCode=MDVR4 -> 200"))
        // This trip is the one shown as LIVE in the summary test, so the screen opens for live
        // streaming.
        assertEquals("KEY_STREAMING", (ActivityUtils.getCurrentFragment(main) as StreamingChannelsFragment).fragmentType)

        // Two back presses leave the channels screen and the vehicle details, back to the vehicles
        // list.
        main.onBackPressed()
        main.onBackPressed()
        TestApp.waitFor("the vehicles") { settle(); row(R.id.rv_vehicles, "Truck 02") != null }
        row(R.id.rv_vehicles, "Truck 02")!!.performClick()
        TestApp.waitFor("the trip") { settle(); row(R.id.rv_trips, "Al Quoz Industrial Area") != null }
        row(R.id.rv_trips, "Al Quoz Industrial Area")!!.findViewById<View>(R.id.img_video).performClick()
        TestApp.waitFor("the channels screen") { settle(); ActivityUtils.getCurrentFragment(main) is StreamingChannelsFragment }
        val screen = ActivityUtils.getCurrentFragment(main) as StreamingChannelsFragment
        // An ended trip opens playback instead of live streaming.
        assertEquals("KEY_PLAYBACK", screen.fragmentType)
        // The trip's window: 330 to 280 minutes ago.
        assertEquals(Duration.ofMinutes(50), Duration.between(LocalDateTime.parse(screen.playbackStart), LocalDateTime.parse(screen.playbackEnd)))
    }

    @Test
    fun liveVideoControlSaysWhyAVehicleCannotStream() {
        // Each vehicle has a different reason it cannot stream. The loop opens each one, presses
        // the live-video control and reads the dialog's message.
        val messages = mapOf("Van 04" to "The vehicle device is not connected.", "Van 03" to "This vehicle has no video device.",
            "Truck 06" to "No state has been reported for this vehicle yet.")
        main = TestApp.signIn()
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        settle()
        row(R.id.rv_menu, "Vehicles")!!.performClick()
        messages.forEach { (name, message) ->
            TestApp.waitFor("the row of $name") { settle(); row(R.id.rv_vehicles, name) != null }
            row(R.id.rv_vehicles, name)!!.performClick()
            settle()
            main.findViewById<View>(R.id.txt_streaming).performClick()
            // getLatestDialog keeps the last dialog even after it is dismissed, so the wait checks
            // isShowing to catch the new one.
            TestApp.waitFor("the message for $name") { settle(); ShadowDialog.getLatestDialog()?.isShowing == true }
            assertEquals(message, ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
            // Dismissed and backed out, so the next vehicle starts from the list and the next wait
            // sees only a newly shown dialog.
            ShadowDialog.getLatestDialog().dismiss()
            main.onBackPressed()
        }
    }
}
