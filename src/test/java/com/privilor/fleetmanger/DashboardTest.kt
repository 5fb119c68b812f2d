package com.privilor.fleetmanger

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.dashboard.AlertsFragment
import app.dashboard.DashboardFragment
import app.vehicles.VehiclesFragment
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.chip.ChipGroup
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.privilor.fleetmanger.models.main.dashboard.chart.ChartData
import com.privilor.fleetmanger.models.main.vehicle.map.Vehicle
import com.privilor.fleetmanger.ui.activities.MainActivity
import com.privilor.fleetmanger.utils.app.ActivityUtils
import com.privilor.fleetmanger.utils.models.setAlertFilter
import com.privilor.fleetmanger.views.custom_controls.CircularProgressBar
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    /**
     * A var so useBackEndWith can replace it; tearDown stops whichever one is current.
     */
    private var backEnd = TestApp.startBackEnd()

    @Before
    fun setUp() = TestApp.clearStoredState()

    @After
    fun tearDown() = backEnd.stop()

    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun text(main: MainActivity, id: Int) = main.findViewById<TextView>(id).text.toString()
    private fun dashboard(main: MainActivity) = ActivityUtils.getCurrentFragment(main) as DashboardFragment
    private fun calls(path: String) = backEnd.log().filter { it.contains(path) }

    /**
     * Statistics and chart chips arrive from separate calls, so each is waited for before tests
     * read them.
     */
    private fun signedInDashboard(): MainActivity = TestApp.signIn().also { main ->
        TestApp.waitFor("statistics") { text(main, R.id.txt_on_trips).isNotEmpty() }
        TestApp.waitFor("chart chips") { (main.findViewById<RecyclerView>(R.id.rv_filters).adapter?.itemCount ?: 0) > 0 }
    }

    /** The stand-in started on a changed copy of its data file. */
    private fun useBackEndWith(change: (JsonObject) -> Unit) {
        // The running one is stopped first, so only the changed data answers from now on.
        backEnd.stop()
        backEnd = TestApp.startBackEnd(change)
    }

    private fun chipTexts(main: MainActivity): List<String> {
        val rv = main.findViewById<RecyclerView>(R.id.rv_filters)
        return (0 until rv.childCount).map { (rv.getChildAt(it) as TextView).text.toString() }
    }

    private fun selectedChip(main: MainActivity): String {
        // The selected chip is the one drawn in black. single() fails if no chip or more than one
        // chip is black.
        advance(100) // the chips are drawn again on the next frame
        val rv = main.findViewById<RecyclerView>(R.id.rv_filters)
        val black = ContextCompat.getColor(main, R.color.colorBlack)
        return (0 until rv.childCount).map { rv.getChildAt(it) as TextView }.single { it.currentTextColor == black }.text.toString()
    }

    /**
     * Sums the y values of the first data set. toInt truncates any fraction.
     */
    private fun chartSum(main: MainActivity) =
        main.findViewById<LineChart>(R.id.chart).data.getDataSetByIndex(0).values.sumOf { it.y.toDouble() }.toInt()

    @Test
    fun statisticsFillTheTilesAndRingAndRefreshEveryMinute() {
        val main = signedInDashboard()
        assertEquals(listOf("1", "4", "6", "0:24"), listOf(R.id.txt_on_trips, R.id.txt_available_vehicles, R.id.txt_alerts, R.id.txt_idling_time).map { text(main, it) })
        assertEquals("Total alerts", text(main, R.id.txt_statistics_alert_title))
        // The ring animates up to its value; 2 s lets it finish before progress is read.
        advance(2000)
        assertEquals(50, main.findViewById<CircularProgressBar>(R.id.progress).progress)
        assertTrue(calls("Statistics").single().contains("tenantId=t-acme&periodFilter=DAILY&alertFilter=All"))

        val overlay = main.findViewById<View>(R.id.llProgressBar)
        val seen = mutableListOf<Int>()
        // LiveData hands its current value to a new observer at once, so seen is cleared to keep
        // only the refresh's changes.
        dashboard(main).viewModel.progressLD.observe(dashboard(main).viewLifecycleOwner, Observer { seen.add(overlay.visibility) })
        seen.clear()
        // One minute on the clock triggers the periodic refresh: the overlay shows and then hides,
        // and statistics, chart and map are each asked for again.
        advance(60_000)
        TestApp.waitFor("the refresh") { calls("Statistics").size == 2 && seen.size == 2 }
        assertEquals(listOf(View.VISIBLE, View.GONE), seen)
        TestApp.waitFor("chart and map refresh") { calls("ChartData").size == 2 && calls("GetMapVehicles").size == 2 }
    }

    @Test
    fun activeAlertFilterChangesTheAlertTileAndRing() {
        setAlertFilter("Active", TestApp.app)
        val main = signedInDashboard()
        assertEquals("Total active alerts", text(main, R.id.txt_statistics_alert_title))
        assertEquals("3", text(main, R.id.txt_alerts))
        advance(2000)
        assertEquals(33, main.findViewById<CircularProgressBar>(R.id.progress).progress)
        assertTrue(calls("Statistics").single().contains("alertFilter=Active"))
    }

    @Test
    fun chartChipsAndArrowsRedrawTheChartAndTotal() {
        val main = signedInDashboard()
        assertEquals(listOf("Distance traveled", "Alerts", "Idling hours"), chipTexts(main))
        assertEquals("Distance traveled", selectedChip(main))
        assertEquals("56 km", text(main, R.id.txt_total))
        assertEquals(56, chartSum(main))

        main.findViewById<RecyclerView>(R.id.rv_filters).getChildAt(1).performClick()
        assertEquals("Alerts", selectedChip(main))
        assertEquals(6, chartSum(main))
        assertEquals("6", text(main, R.id.txt_total))

        main.findViewById<View>(R.id.img_next).performClick()
        assertEquals("Idling hours", selectedChip(main))
        assertEquals(listOf("24", 24), listOf(text(main, R.id.txt_total), chartSum(main)))
        main.findViewById<View>(R.id.img_next).performClick()
        assertEquals("Distance traveled", selectedChip(main))
        main.findViewById<View>(R.id.img_previous).performClick()
        assertEquals("Idling hours", selectedChip(main))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun emptyChartAnswerShowsTheNoDataText() {
        val main = signedInDashboard()
        // Set directly on the LiveData, so no request is involved; a null totals leaves the chart
        // without data and the total empty.
        dashboard(main).viewModel.chartResponseLD.value = ChartData(totals = null)
        val chart = main.findViewById<LineChart>(R.id.chart)
        assertNull(chart.data)
        assertEquals("", text(main, R.id.txt_total))
        // LEGACY graphics here, so the canvas shadow records the text the chart draws.
        val canvas = Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888))
        chart.draw(canvas)
        assertEquals("No chart data for this period.", shadowOf(canvas).getDrawnTextEvent(0).text)
    }

    @Test
    fun mapSearchAsksForVehiclesDebouncedOrAtOnceAndReachesTheMap() {
        val main = signedInDashboard()
        val fragment = dashboard(main)
        val reached = mutableListOf<List<String?>?>()
        fragment.viewModel.vehicleResponseLD.observe(fragment.viewLifecycleOwner, Observer { reached.add(it?.map(Vehicle::name)) })
        reached.clear()
        val search = main.findViewById<TextView>(R.id.edtSearch)
        search.requestFocus()
        // Two edits in quick succession: the debounce lets only the last one through. That means
        // one call with search=Truck after 300 ms.
        search.text = "Tru"
        search.text = "Truck"
        advance(300)
        TestApp.waitFor("the typed search") { reached.isNotEmpty() }
        assertEquals(listOf(listOf("Truck 01", "Truck 02")), reached)
        assertEquals(1, calls("search=Truck").size)

        search.text = "Van"
        // The search key action asks at once, without waiting out the debounce.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestApp.waitFor("the search action") { reached.size == 2 }
        assertEquals(listOf("Van 03", "Van 04"), reached[1])
    }

    @Test
    fun tilesOpenTheVehiclesWithTheirFilterAndTheAlertsSheet() {
        val main = signedInDashboard()
        // Each entry holds a tile, the vehicle filter it should request, and the chip that should
        // be checked on the vehicles screen.
        val tiles = listOf(Triple(R.id.rel_trips, "OnTrips", R.id.chip_on_trips),
            Triple(R.id.lin_available_vehicle, "Available", R.id.chip_available_vehicle),
            Triple(R.id.lin_idling_time, "Idling", R.id.chip_idling_mode), Triple(R.id.progress, "ActiveAlerts", R.id.chip_active_alerts))
        for ((tile, filter, chip) in tiles) {
            main.findViewById<View>(tile).performClick()
            // The trailing & stops a filter from matching a longer filter name that starts the
            // same way.
            TestApp.waitFor("vehicles with $filter") { calls("filter=$filter&").isNotEmpty() }
            assertTrue(ActivityUtils.getCurrentFragment(main) is VehiclesFragment)
            assertEquals(chip, main.findViewById<ChipGroup>(R.id.chipGroup).checkedChipId)
            // Back returns to the dashboard before the next tile is tried.
            main.onBackPressed()
            TestApp.waitFor("dashboard again") { ActivityUtils.getCurrentFragment(main) is DashboardFragment }
        }
        main.findViewById<View>(R.id.lin_dashboard_alerts).performClick()
        TestApp.waitFor("alerts sheet") { ActivityUtils.getCurrentFragment(main) is AlertsFragment }
    }

    @Test
    fun alertsSheetExpandsRulesIntoVehiclesAndRefreshesOnPull() {
        val main = signedInDashboard()
        main.findViewById<View>(R.id.lin_alerts).performClick()
        TestApp.waitFor("alert rules") { (main.findViewById<RecyclerView>(R.id.rv_alerts_sheet)?.adapter?.itemCount ?: 0) > 0 }
        advance(100)
        val rv = main.findViewById<RecyclerView>(R.id.rv_alerts_sheet)
        fun rows() = (0 until rv.childCount).map { rv.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.txt_name).text.toString() + " " + it.findViewById<TextView>(R.id.txt_count).text
        }
        assertEquals(listOf("Speeding 3", "Harsh braking 2", "Idling 1"), rows())
        // Tapping a rule inserts its vehicles below it. Here 2 + 1 gives the rule's count of 3.
        rv.getChildAt(0).performClick()
        advance(100)
        assertEquals(listOf("Speeding 3", "Truck 01 2", "Van 03 1", "Harsh braking 2", "Idling 1"), rows())
        assertTrue(rv.getChildAt(1).findViewById<TextView>(R.id.txt_date).text.matches(Regex("\\d\\d:\\d\\d [AP]M \\w{3} \\d\\d,\\d{4} ")))

        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.refresh)
        pull(refresh)
        TestApp.waitFor("refreshed sheet") { calls("AlertSheet").size == 2 && !refresh.isRefreshing }
    }

    @Test
    fun alertsSheetWithoutAlertsShowsNoResults() {
        // An empty alerts list makes the sheet show its no-results text instead of the list.
        useBackEndWith { it.add("alerts", JsonArray()) }
        val main = signedInDashboard()
        main.findViewById<View>(R.id.lin_alerts).performClick()
        TestApp.waitFor("no results") { main.findViewById<View>(R.id.txt_no_results)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, main.findViewById<View>(R.id.rv_alerts_sheet).visibility)
    }

    /**
     * A finger dragged down over the list and lifted, as a user pulls to refresh: the spinner
     * shows. Its listener is called at the end of the spinner's animation, which moves only while
     * the screen is rendered (never here), so the listener the screen registered is called then.
     */
    private fun pull(view: SwipeRefreshLayout) {
        // The drag runs down the middle of the view, from y=10 to y=800 in 40 moves of 20 px.
        val x = view.width / 2f
        fun event(action: Int, y: Float) = MotionEvent.obtain(0, 0, action, x, y, 0).also { view.dispatchTouchEvent(it) }
        event(MotionEvent.ACTION_DOWN, 10f)
        for (y in 20..800 step 20) event(MotionEvent.ACTION_MOVE, y.toFloat())
        event(MotionEvent.ACTION_UP, 800f)
        assertTrue(view.isRefreshing)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(view) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}
