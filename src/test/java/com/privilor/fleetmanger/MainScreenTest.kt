package com.privilor.fleetmanger

import android.animation.ValueAnimator
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.AlertsFragment
import app.dashboard.DashboardFragment
import app.fleet.client.ui.screens.account.ResetPasswordFragment
import app.ui.base.fragments.StartFragment
import app.ui.menu.AboutFragment
import app.ui.menu.SettingsFragment
import app.vehicles.VehiclesFragment
import com.google.android.material.chip.Chip
import com.google.firebase.messaging.RemoteMessage
import com.privilor.fleetmanger.services.MyFirebaseMessagingService
import com.privilor.fleetmanger.ui.activities.MainActivity
import com.privilor.fleetmanger.ui.activities.RegistrationActivity
import com.privilor.fleetmanger.utils.app.ActivityUtils
import com.privilor.fleetmanger.utils.models.getAlertFilter
import com.privilor.fleetmanger.utils.models.getFilter
import com.privilor.fleetmanger.utils.models.getSnapToRoad
import com.privilor.fleetmanger.utils.models.getUser
import com.privilor.fleetmanger.utils.models.setSnapToRoad
import com.privilor.fleetmanger.viewmodels.main.HomeViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/**
 * The drawer only slides while frames are drawn, so these tests let time pass through settle,
 * which draws the shown window.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val backEnd = TestApp.startBackEnd()
    private val app get() = TestApp.app

    @Before
    fun setUp() = TestApp.clearStoredState()

    @After
    fun tearDown() = backEnd.stop()

    /**
     * The activity settle draws each frame; it stays null until a sign-in sets it.
     */
    private var shown: MainActivity? = null

    /** Time passes frame by frame and the shown window is drawn as on a device (drawer slides advance). */
    private fun settle(ms: Long = 50) = repeat(maxOf(1, (ms / 16).toInt())) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        shown?.window?.decorView?.takeIf { it.width > 0 }?.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
    }
    private fun MainActivity.screen() = ActivityUtils.getCurrentFragment(this)
    private fun MainActivity.title() = findViewById<TextView>(R.id.txt_title).text.toString()
    private fun MainActivity.drawerOpen() = findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)
    private fun MainActivity.available() = findViewById<TextView>(R.id.txt_available_vehicles).text.toString()

    /** Opens the drawer with the menu button and taps the entry showing [text]. */
    private fun MainActivity.choose(text: Int) {
        if (!drawerOpen()) findViewById<View>(R.id.img_menu).performClick()
        val menu = findViewById<RecyclerView>(R.id.rv_menu)
        fun find(v: View): View? = if (v is TextView && v.text == getString(text)) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The drawer list is longer than the screen, so the entry is looked for with the list
        // scrolled to its first row and then to its last. An entry is found only if it shows at
        // one of those two ends.
        var v = listOf(0, menu.adapter!!.itemCount - 1).firstNotNullOfOrNull { menu.scrollToPosition(it); settle(); find(menu) }
            ?: throw AssertionError("no drawer entry ${getString(text)}")
        // The label itself has no listener; the tap goes to the nearest ancestor that has one.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        // Gives the drawer time to close and the fragment change time to apply.
        settle(500)
    }

    private fun pressOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    /**
     * Stores the activity in shown so that settle draws it.
     */
    private fun signIn(email: String = "ann@acme.example", password: String = "Ann#2024") =
        TestApp.signIn(email, password).also { shown = it; settle() }

    @Test
    fun titleMenuDrawerUpAndBack() {
        val main = signIn()
        assertEquals(app.getString(R.string.dashboard), main.title())
        main.findViewById<View>(R.id.img_menu).performClick()
        settle(500)
        assertTrue(main.drawerOpen())
        // With the drawer open, back only closes it; the activity keeps running.
        main.onBackPressed()
        settle(500)
        assertFalse(main.drawerOpen())
        assertFalse(main.isFinishing)
        main.choose(R.string.settings)
        assertEquals(app.getString(R.string.settings), main.title())
        assertEquals(View.GONE, main.findViewById<View>(R.id.img_menu).visibility)
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        settle(500)
        assertTrue(main.screen() is DashboardFragment)
        assertEquals(app.getString(R.string.dashboard), main.title())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.img_menu).visibility)
        // Back on the dashboard, with the drawer closed, finishes the activity.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun drawerEntriesOpenTheirScreensAndKeepTheCurrentOne() {
        val main = signIn()
        mapOf(R.string.vehicles to VehiclesFragment::class.java, R.string.settings to SettingsFragment::class.java,
            R.string.reset_password to ResetPasswordFragment::class.java, R.string.about to AboutFragment::class.java,
            R.string.fleet_map to DashboardFragment::class.java).forEach { (entry, screen) ->
            main.choose(entry)
            val shown = main.screen()
            assertEquals(screen, shown?.javaClass)
            // Choosing the current entry again keeps the same fragment instance and still closes
            // the drawer.
            main.choose(entry)
            assertSame(shown, main.screen())
            assertFalse(main.drawerOpen())
        }
        // A row taken out mid-list: each row keeps a holder of its own kind.
        main.drawerAdapter.mItems.removeAt(1)
        main.drawerAdapter.notifyDataSetChanged()
        settle()
        val menu = main.findViewById<RecyclerView>(R.id.rv_menu)
        (0 until menu.childCount).map { menu.getChildViewHolder(menu.getChildAt(it)) }.forEach {
            assertSame(main.drawerAdapter.getItem(it.bindingAdapterPosition).getListItemType().viewHolderClass, it.javaClass)
        }
        main.choose(R.string.logout)
        // Logout asks for confirmation first; the dialog is left open here.
        assertEquals(app.getString(R.string.msg_confirm_logout), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test
    fun tenantChangeStoresItSendsTheAuditAndRestartsOnTheNewTenant() {
        val main = signIn()
        val spinner = main.findViewById<Spinner>(R.id.spinner_tenant)
        // Waits until every tenant has an image before the spinner rows are read.
        TestApp.waitFor("header images") { getUser(app)!!.tenantList!!.all { it.image != null } }
        assertEquals(listOf("Acme Logistics", "Blue Line Transport"),
            (0 until spinner.adapter.count).map { spinner.adapter.getView(it, null, spinner).findViewById<TextView>(R.id.txt_tenant_name).text })
        TestApp.waitFor("acme data") { main.available() == "4" }
        // Selecting the second tenant stores it, sends an audit with the old and new names, and
        // restarts the activity.
        spinner.setSelection(1)
        settle()
        assertEquals("t-blue", getUser(app)?.tenantId)
        TestApp.waitFor("tenant audit") { backEnd.log().any {
            it.startsWith("audit from ann@acme.example") && it.contains("\"OldTenantName\":\"Acme Logistics\"") && it.contains("\"NewTenantName\":\"Blue Line Transport\"") } }
        val restarted = shadowOf(main).nextStartedActivity
        assertTrue(main.isFinishing)
        // The restart intent is only recorded, so the new activity is built from it here.
        val again = Robolectric.buildActivity(MainActivity::class.java, restarted).setup().get()
        TestApp.waitFor("blue line data") { again.available() == "1" }
        // The restarted screen preselects the stored tenant.
        assertEquals(1, again.findViewById<Spinner>(R.id.spinner_tenant).selectedItemPosition)
    }

    @Test
    fun logoutClearsTheSessionAndAnotherUserSeesTheirData() {
        val main = signIn()
        main.choose(R.string.settings)
        // Settings are changed before logout so the test can check that logout resets them to
        // their defaults.
        main.findViewById<Chip>(R.id.chip1Week).performClick()
        setSnapToRoad(false, app)
        main.choose(R.string.logout)
        pressOk()
        TestApp.waitFor("start screen") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(RegistrationActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertTrue(backEnd.log().any { it.startsWith("logout ann@acme.example TenantId=t-acme UserId=u-101") })
        assertNull(getUser(app))
        assertEquals("DAILY", getFilter(app))
        assertTrue(getSnapToRoad(app))
        assertTrue(ActivityUtils.getCurrentFragment(TestApp.launch()) is StartFragment)
        val bob = signIn("bob@blueline.example", "Bob#2024")
        TestApp.waitFor("bob's data") { bob.available() == "1" }
        // No call in the whole log was refused with 401, across the logout and the next sign-in.
        assertFalse(backEnd.log().any { it.endsWith("-> 401") })
    }

    @Test
    fun auditReachesAddActionAudit() {
        val main = signIn()
        ViewModelProvider(main)[HomeViewModel::class.java].addAudit(hashMapOf("Action" to "LIVE_STREAMING", "TenantId" to "t-acme", "VehicleId" to 1))
        TestApp.waitFor("audit") { backEnd.log().any { it.startsWith("audit from ann@acme.example") && it.contains("\"Action\":\"LIVE_STREAMING\"") } }
    }

    @Test
    fun settingsAreStoredAndTheScreensReadThem() {
        val main = signIn()
        main.choose(R.string.settings)
        assertTrue(main.findViewById<Chip>(R.id.chipLastDay).isChecked)
        main.findViewById<Chip>(R.id.chip1Week).performClick()
        main.findViewById<Chip>(R.id.chipActiveAlerts).performClick()
        assertEquals("WEEKLY", getFilter(app))
        assertEquals("Active", getAlertFilter(app))
        main.onBackPressed()
        settle(500)
        // Leaving settings reloads the dashboard with the new period and alert filters.
        TestApp.waitFor("dashboard reload") { backEnd.log().any { it.startsWith("GET /api/Dashboard/Statistics") && it.contains("periodFilter=WEEKLY&alertFilter=Active") } }
        assertEquals(app.getString(R.string.total_active_alerts), main.findViewById<TextView>(R.id.txt_statistics_alert_title).text)
        main.choose(R.string.vehicles)
        TestApp.waitFor("vehicles reload") { backEnd.log().any { it.startsWith("GET /api/Vehicles/GetVehicles") && it.contains("periodFilter=WEEKLY") } }
        main.choose(R.string.settings)
        assertTrue(main.findViewById<Chip>(R.id.chip1Week).isChecked)
        assertTrue(main.findViewById<Chip>(R.id.chipActiveAlerts).isChecked)
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheStoreOrTheWebPage() {
        val main = signIn()
        main.choose(R.string.about)
        assertEquals("${app.getString(R.string.version_name)}: 1.0", main.findViewById<TextView>(R.id.txt_version_number).text)
        // Starting an activity now fails unless something resolves the intent. With only a
        // browser, the web page is opened. Once a store handler exists, the store address is used
        // instead.
        shadowOf(app).checkActivities(true)
        val web = Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}")
        fun answers(uri: Uri, pkg: String) = ComponentName(pkg, "$pkg.Main").let {
            shadowOf(app.packageManager).addActivityIfNotPresent(it)
            shadowOf(app.packageManager).addIntentFilterForActivity(it, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(uri.scheme) })
        }
        answers(web, "org.browser")
        main.findViewById<View>(R.id.txt_check_updates).performClick()
        assertEquals(web, shadowOf(main).nextStartedActivity.data)
        val store = Uri.parse("market://details?id=${app.packageName}")
        answers(store, "com.android.vending")
        main.findViewById<View>(R.id.txt_check_updates).performClick()
        assertEquals(store, shadowOf(main).nextStartedActivity.data)
    }

    @Test
    fun pushAlertPostsANotificationThatOpensTheAlertsSheet() {
        val message = Bundle().apply {
            putString("type", "ALERT")
            putString("notification", """{"title":"Speeding","body":"Truck 01 is speeding"}""")
        }
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // Before any sign-in, a push message posts no notification.
        service.onMessageReceived(RemoteMessage(message))
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
        signIn()
        service.onMessageReceived(RemoteMessage(message))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Speeding", shadowOf(notification).contentTitle)
        assertEquals("Truck 01 is speeding", shadowOf(notification).contentText)
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        // Animations off (a device setting), so running animators do not move the clock frame by frame.
        ValueAnimator.setDurationScale(0f)
        val opening = Robolectric.buildActivity(MainActivity::class.java, opened).create().start().postCreate(null).resume()
        val main = opening.get().also { shown = it }
        assertTrue(main.screen() is DashboardFragment)
        // The sheet opens after a delay. At 990 ms the dashboard still shows; at 1000 ms the
        // alerts sheet does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(990))
        assertTrue(main.screen() is DashboardFragment)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        assertTrue(main.screen() is AlertsFragment)
        // The window is made visible only after the switch; the title is read after that.
        opening.visible()
        assertEquals(app.getString(R.string.alerts_sheet), main.title())
        // An entry that is not JSON: a notification without title or body.
        NotificationManagerCompat.from(app).cancelAll()
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("type", "ALERT"); putString("notification", "Speeding") }))
        assertEquals("", shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()).contentText)
    }
}
