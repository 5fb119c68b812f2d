/*
 * Drives the app from sign-in through the vehicles list to one vehicle's details screen, checking
 * its tabs, the alerts header with its rule counts, the alert list with pull-to-refresh and its
 * empty state, the rule filter dialog, and the reload after a settings change. Each test gets its
 * own back end, and that back end's request log is the main evidence. asked counts successful GETs
 * by path prefix, so a test can tell a first load from a reload. The helpers run in a fixed order:
 * openVehicle signs in and sets main, then alertsTab switches pages. settle follows every UI
 * action before any view is read.
 */
package com.privilor.fleetmanger

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.alerts.fragment.VehicleDetailsFragment
import app.ui.menu.SettingsFragment
import com.google.android.material.tabs.TabLayout
import com.privilor.fleetmanger.ui.activities.MainActivity
import com.privilor.fleetmanger.utils.app.ActivityUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Issue 10: a vehicle's details, its alerts header, alert list, filter and reload after settings. */
@RunWith(RobolectricTestRunner::class)
class VehicleDetailsTest {
    /**
     * JUnit builds a new instance for every test, so each test starts its own back end here, and
     * tearDown stops it.
     */
    private val backEnd = TestApp.startBackEnd()
    /**
     * Set by openVehicle and replaced after the activity is rebuilt; every helper reads views
     * through it, so none of them may run before openVehicle.
     */
    private lateinit var main: MainActivity

    @Before
    fun setUp() = TestApp.clearStoredState()

    @After
    fun tearDown() = backEnd.stop()


    private fun settle() = TestApp.settle(main)

    /**
     * Looks in the list with the given view id for a row showing the text; it returns null when
     * there is none, which the waits below rely on.
     */
    private fun row(list: Int, text: String) = TestApp.row(main.findViewById(list), text)

    /**
     * Finds the row by the first text, then checks that the row's texts contain every given text;
     * false when no such row exists.
     */
    private fun shows(list: Int, vararg text: String) = row(list, text[0])?.let { TestApp.texts(it).containsAll(text.toList()) } == true

    /**
     * Opens the drawer from the start edge and clicks the menu row with the given text; the !!
     * fails the test at once if that entry is absent.
     */
    private fun openFromDrawer(item: String) {
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        settle()
        row(R.id.rv_menu, item)!!.performClick()
        settle()
    }

    /** Signed in, the vehicles list from the drawer, then a tap on the vehicle's row. */
    private fun openVehicle(name: String) {
        main = TestApp.signIn()
        openFromDrawer("Vehicles")
        // Rows arrive from the back end after the list is shown, so the wait settles on every
        // check until the named row exists.
        TestApp.waitFor("the row of $name") { settle(); row(R.id.rv_vehicles, name) != null }
        row(R.id.rv_vehicles, name)!!.performClick()
        settle()
    }

    private fun alertsTab() {
        // Index 1 is the Alerts tab, the second of the titles checked in the first test.
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.view.performClick()
        settle()
    }

    /**
     * Counts only entries that start with the GET and end in 200, matching by prefix, so a bare
     * path counts every query for it, e.g. both the first and the filtered alert list loads.
     */
    private fun asked(path: String) = backEnd.log().count { it.startsWith("GET $path") && it.endsWith("200") }

    @Test
    fun vehicleRowOpensDetailsWithTitleAndTripsAndAlertsTabs() {
        openVehicle("Truck 01")
        assertTrue(ActivityUtils.getCurrentFragment(main) is VehicleDetailsFragment)
        assertEquals("Truck 01", main.findViewById<TextView>(R.id.txt_title).text.toString())
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Trips", "Alerts"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue((0 until tabs.tabCount).all { tabs.getTabAt(it)!!.icon != null })
        // Each page was given the vehicle: both ask for vehicle 1.
        TestApp.waitFor("both pages' calls") {
            // The trailing & pins vehicleId to exactly 1, and == 1 shows that each page asked
            // exactly once.
            asked("/api/routes/VehicleTrips?api-version=2.0&tenantId=t-acme&vehicleId=1&") == 1 &&
                asked("/api/Alerts/VehicleAlertList?api-version=2.0&tenantId=t-acme&vehicleId=1&") == 1
        }
        alertsTab()
        assertEquals(1, main.findViewById<ViewPager>(R.id.viewpager).currentItem)
    }

    @Test
    fun aMessageAfterTheScreenWasRebuiltShowsOnTheNewScreen() {
        openVehicle("Van 04")
        // Held across the rebuild to reach the activity that hosts it afterwards.
        val details = ActivityUtils.getCurrentFragment(main) as VehicleDetailsFragment
        openFromDrawer("Settings")
        main.recreate() // a configuration change the screen does not handle itself, such as another language
        settle()
        // Takes the activity from the fragment held before the rebuild instead of the one captured
        // at sign-in.
        main = details.requireActivity() as MainActivity
        main.onBackPressed()
        settle()
        main.findViewById<View>(R.id.txt_streaming).performClick()
        TestApp.waitFor("the message") { settle(); ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("The vehicle device is not connected.", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // The dialog's base context must be the current activity, not the one that recreate
        // destroyed.
        assertSame(main, (ShadowDialog.getLatestDialog().context as ContextWrapper).baseContext)
    }

    @Test
    fun alertsHeaderShowsMakeModelYearTopRulesAndTheModelPicture() {
        openVehicle("Truck 01")
        alertsTab()
        // The header fills in after its own request, so the wait polls until the name text is
        // non-empty.
        TestApp.waitFor("the header") { settle(); main.findViewById<TextView>(R.id.txt_vehicle_name).text.isNotEmpty() }
        assertEquals("Ford Transit 2019", main.findViewById<TextView>(R.id.txt_vehicle_name).text.toString())
        // Speeding twice, harsh braking once; the other four slots stay hidden.
        val slots = listOf(R.id.txt_top_left_alert, R.id.txt_top_right_alert, R.id.txt_center_left_alert,
            R.id.txt_center_right_alert, R.id.txt_bottom_left_alert, R.id.txt_bottom_right_alert)
            .map { main.findViewById<TextView>(it) }
        // Only visible slots are read, in layout order: the first shows the count 2, the next
        // shows 1, and no others are visible.
        assertEquals(listOf("2", "1"), slots.filter { it.visibility == View.VISIBLE }.map { it.text.toString() })
        // compoundDrawables[0] is each slot's left drawable; a positive intrinsic width means an
        // icon was set for the rule.
        assertTrue(slots.take(2).all { it.compoundDrawables[0].intrinsicWidth > 0 })
        // The model picture through ServiceGenerator's Basic credentials.
        TestApp.waitFor("the model picture") { asked("/api/Models/Model?makeName=Ford&modelName=Transit") == 1 }
    }

    @Test
    fun alertListShowsRowsRefreshesOnPullAndSaysWhenThereAreNone() {
        openVehicle("Truck 01")
        alertsTab()
        TestApp.waitFor("alert rows") { settle(); row(R.id.rv_alerts, "Harsh braking") != null }
        // A three-letter month, a two-digit day, then a 12-hour time with AM or PM, as each row's
        // second text shows.
        val date = Regex("[A-Z][a-z]{2} \\d{2}, \\d{2}:\\d{2} [AP]M")
        val rows = main.findViewById<RecyclerView>(R.id.rv_alerts).let { rv -> (0 until rv.childCount).map { TestApp.texts(rv.getChildAt(it)) } }
        assertEquals(listOf("Speeding", "Harsh braking", "Speeding"), rows.map { it[0] })
        assertTrue(rows.all { date.matches(it[1]) })
        // Only the second row carries the Closed text.
        assertEquals(listOf(false, true, false), rows.map { "Closed" in it })
        // A completed pull shows the spinner and calls the layout's listener; the list is asked again.
        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.refresh)
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The prefix counts both loads, so 2 means one reload happened, and the spinner must be
        // off again afterwards.
        TestApp.waitFor("the list asked again") { settle(); asked("/api/Alerts/VehicleAlertList") == 2 && !refresh.isRefreshing }

        // A vehicle without alerts in the period.
        main.onBackPressed()
        settle()
        row(R.id.rv_vehicles, "Car 05")!!.performClick()
        settle()
        alertsTab()
        TestApp.waitFor("no results") { settle(); main.findViewById<View>(R.id.txt_no_results).visibility == View.VISIBLE }
        // With no alerts, the list view itself is hidden, not only emptied.
        assertEquals(View.GONE, main.findViewById<View>(R.id.rv_alerts).visibility)
    }

    @Test
    fun filterDialogListsEveryRuleAndAChoiceReloadsTheListForIt() {
        openVehicle("Truck 01")
        alertsTab()
        // The header name is the sign that the alerts page has loaded before the filter is opened.
        TestApp.waitFor("the rules") { settle(); main.findViewById<TextView>(R.id.txt_vehicle_name).text.isNotEmpty() }
        main.findViewById<View>(R.id.img_filter).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.rv_filters)
        // A fixed-size measure and layout pass makes the dialog's RecyclerView create its row
        // views, so childCount counts the rows.
        dialog.window!!.decorView.run { measure(0, 0); layout(0, 0, 1080, 1920) }
        val choices = (0 until list.childCount).map { TestApp.texts(list.getChildAt(it)) }
        // The first choice clears the filter; the other five are the rules.
        assertEquals(listOf("All alerts", "Speeding", "Harsh braking", "Idling", "Geofence exit", "Panic button"), choices.map { it[0] })
        (list.getChildAt(2) as ViewGroup).getChildAt(0).performClick()
        settle()
        assertTrue(!dialog.isShowing)
        assertEquals("Harsh braking", main.findViewById<TextView>(R.id.txt_filter_name).text.toString())
        TestApp.waitFor("the list for the rule") {
            // Two loads in total: the first unfiltered one and this one for the rule, which leaves
            // a single row.
            settle(); asked("/api/Alerts/VehicleAlertList") == 2 && main.findViewById<RecyclerView>(R.id.rv_alerts).childCount == 1
        }
        // The rule travels as alertRuleId, and it is 2 for harsh braking.
        assertTrue(backEnd.log().any { "VehicleAlertList" in it && "alertRuleId=2&" in it })
        assertTrue(shows(R.id.rv_alerts, "Harsh braking", "Closed"))
        // The same dialog again, its one check on the chosen rule; "All alerts" asks without a rule.
        main.findViewById<View>(R.id.img_filter).performClick()
        // The same dialog object is shown again, so it is laid out again before its rows are read.
        dialog.window!!.decorView.run { measure(0, 0); layout(0, 0, 1080, 1920) }
        assertTrue(dialog.isShowing)
        // Exactly one check mark shows, on row 2, the rule chosen before.
        assertEquals(listOf(2), (0 until list.childCount).filter { list.getChildAt(it).findViewById<View>(R.id.checked).visibility == View.VISIBLE })
        (list.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        TestApp.waitFor("every alert again") { settle(); main.findViewById<RecyclerView>(R.id.rv_alerts).childCount == 3 }
        assertEquals("All alerts", main.findViewById<TextView>(R.id.txt_filter_name).text.toString())
        // An empty alertRuleId asks for all alerts: once for the first load and once for this
        // choice.
        assertEquals(2, backEnd.log().count { "VehicleAlertList" in it && "alertRuleId=&" in it })
    }

    @Test
    fun settingsChangedWhileAwayReloadHeaderAndListOnReturn() {
        openVehicle("Truck 02")
        alertsTab()
        TestApp.waitFor("the list") { settle(); row(R.id.rv_alerts, "Idling") != null }
        assertEquals(2, main.findViewById<RecyclerView>(R.id.rv_alerts).childCount)
        openFromDrawer("Settings")
        assertTrue(ActivityUtils.getCurrentFragment(main) is SettingsFragment)
        // Picks the three-day period in settings, then returns by back.
        main.findViewById<View>(R.id.chip3Day).performClick()
        main.onBackPressed()
        settle()
        TestApp.waitFor("header and list for three days") {
            settle()
            // THREE in periodFilter shows that the header was asked again for the new period, and
            // four rows show that the list came back too.
            asked("/api/Alerts/VehicleAlerts?api-version=2.0&tenantId=t-acme&vehicleId=2&periodFilter=THREE") > 0 &&
                main.findViewById<RecyclerView>(R.id.rv_alerts).childCount == 4
        }
        assertTrue(asked("/api/Alerts/VehicleAlertList?api-version=2.0&tenantId=t-acme&vehicleId=2&periodFilter=THREE") > 0)
        // With three days, each of the first four slots counts one alert.
        assertEquals(listOf("1", "1", "1", "1"), listOf(R.id.txt_top_left_alert, R.id.txt_top_right_alert,
            R.id.txt_center_left_alert, R.id.txt_center_right_alert).map { main.findViewById<TextView>(it).text.toString() })
    }
}
