/*
 * Hosts the main screen after sign-in: a toolbar, a navigation drawer and a tenant spinner around
 * a fragment container that starts on the dashboard. Drawer clicks either swap fragments through
 * ActivityUtils or open a logout dialog whose confirm tag reaches onActionClicked. LiveData from
 * MainActivityViewModel and HomeViewModel drives toolbar changes, tenant list refreshes, audits,
 * and the ActionObserver that handles logout or restart. Intents from alert notifications, whether
 * they arrive at creation or through onNewIntent, pass through handleIntent, which opens
 * AlertsFragment.
 */
package com.privilor.fleetmanger.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MainActivityBinding
import app.ui.AppBarMarginObserver
import app.ui.AuditObserver
import app.ui.BaseActivity
import app.fleet.client.ui.screens.account.ResetPasswordFragment
import app.dashboard.AlertsFragment
import app.dashboard.DashboardFragment
import app.ui.menu.AboutFragment
import app.ui.menu.SettingsFragment
import app.vehicles.VehiclesFragment
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.adapters.TenantSpinnerAdapter
import com.privilor.fleetmanger.generic_adapter.GeneralListAdapter
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.generic_adapter.OnItemClickCallback
import com.privilor.fleetmanger.helpers.OnDialogActionClicked
import com.privilor.fleetmanger.models.main.drawer.DrawerItem
import com.privilor.fleetmanger.models.main.drawer.ReportingIntervalItem
import com.privilor.fleetmanger.utils.app.ActivityUtils
import com.privilor.fleetmanger.utils.models.deleteAlertFilter
import com.privilor.fleetmanger.utils.models.deleteFilter
import com.privilor.fleetmanger.utils.models.deleteSnapToRoad
import com.privilor.fleetmanger.utils.models.deleteUser
import com.privilor.fleetmanger.utils.models.getUser
import com.privilor.fleetmanger.viewmodels.main.HomeViewModel
import com.privilor.fleetmanger.viewmodels.main.MainActivityViewModel
import com.privilor.fleetmanger.viewmodels.main.MainViewModelFactory

class MainActivity : BaseActivity(), OnItemClickCallback, OnDialogActionClicked,
    AdapterView.OnItemSelectedListener {

    /**
     * Resolved lazily from the activity's ViewModelStore. By its first read in onCreate, the
     * factory call just before has already stored a MainActivityViewModel there, and get returns
     * that stored instance.
     */
    val mainActivityViewModel: MainActivityViewModel by lazy {
        ViewModelProvider(this).get(
            MainActivityViewModel::class.java
        )
    }

    lateinit var drawerAdapter: GeneralListAdapter
    lateinit var tenantAdapter: TenantSpinnerAdapter

    lateinit var homeViewModel: HomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val mainActivityBinding : MainActivityBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        mainActivityBinding.lifecycleOwner = this
        mainActivityBinding.setViewModel(ViewModelProvider(this, MainViewModelFactory(application)).get(MainActivityViewModel::class.java))

        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)

        mainActivityBinding.setViewModel(mainActivityViewModel)

        // Set Action bar and related fields ....
        setSupportActionBar(findViewById(R.id.toolbar))

        // A value of true shows the toolbar up arrow and hides the menu icon that toggles the
        // drawer; false restores the icon. The up arrow leads to onSupportNavigateUp.
        homeViewModel.enableHomeViewModelLD.observe(this, Observer {
            if (supportActionBar != null) {
                supportActionBar?.setDisplayHomeAsUpEnabled(it)
                supportActionBar?.setDisplayShowHomeEnabled(it)

                findViewById<View>(R.id.img_menu).visibility = if (it) View.GONE else View.VISIBLE
            }
        })

        homeViewModel.changeTitleViewModelLD.observe(this, Observer {
            findViewById<TextView>(R.id.txt_title).text = it
        })

        // Replace FrameLayout wih Dashboard Fragment
        ActivityUtils.replaceFragment(this, DashboardFragment(), addToBackStack = false)

        // Prepare Drawer Items and adapter
        mainActivityViewModel.fillDrawerItems()
        // The adapter wraps the items filled by fillDrawerItems just above, so that call must come
        // first. Clicks return to onItemClicked because this activity is passed as the callback.
        drawerAdapter =
                GeneralListAdapter(
                    application,
                    mainActivityViewModel.items,
                    this,
                    true,
                    10
                )

        findViewById<RecyclerView>(R.id.rv_menu).layoutManager = LinearLayoutManager(application)
        findViewById<RecyclerView>(R.id.rv_menu).adapter = drawerAdapter

        // Observe logout LD
        mainActivityViewModel.logoutLiveData.observe(this, ActionObserver(0, this))

        // Toggle Drawer
        findViewById<View>(R.id.img_menu).setOnClickListener {
            toggleDrawer()
        }

        // Code 1 makes ActionObserver reopen MainActivity when this LiveData emits, while code 0
        // above handles logout.
        mainActivityViewModel.restartActivityLD.observe(this, ActionObserver(1, this))

        // Setup Tenant Spinner
        tenantAdapter = TenantSpinnerAdapter(applicationContext)
        findViewById<Spinner>(R.id.spinner_tenant).adapter = tenantAdapter

        mainActivityViewModel.tenantsLiveData.observe(this, Observer {
            tenantAdapter.notifyDataSetChanged()
        })

        // Set Selection for Tenants
        findViewById<Spinner>(R.id.spinner_tenant).setSelection(mainActivityViewModel.selectedTenantIndex!!)
        // selectedTenantIndex must be non-null or the !! above throws. The listener is attached
        // only after that initial selection has been applied.
        findViewById<Spinner>(R.id.spinner_tenant).onItemSelectedListener = this

        // Observe app bar visibility changes
        homeViewModel.changeAppBarVisibilityLD.observe(this, AppBarMarginObserver(this))

        // Observe audit data
        homeViewModel.addAuditLD.observe(this, AuditObserver(this))
        // Audit events from screens and from tenant changes both go through AuditObserver bound to
        // this activity.
        mainActivityViewModel.auditChangeTenantLD.observe(this, AuditObserver(this))

        // Runs after the dashboard has been placed, so the alerts screen that handleIntent posts
        // later lands on top of it.
        handleIntent(intent)
    }

    /**
     * Each menu item replaces the container only when a different fragment type is showing, so
     * tapping the current item does not stack a duplicate. Reset password is opened with KEY_TYPE
     * set to KEY_CHANGE, an explicit container and back stack enabled. Logout only opens a
     * confirmation dialog tagged DIALOG_CONFIRM_LOGOUT. The drawer closes after any drawer item.
     */
    override fun onItemClicked(view: View, listableItem: Listable, position: Int) {
        if (listableItem is DrawerItem) {
            when (listableItem.drawerTag) {
                "MENU_FLEET_MAP" -> {
                    if (ActivityUtils.getCurrentFragment(this) !is DashboardFragment)
                        ActivityUtils.replaceFragment(this, DashboardFragment())
                }
                "MENU_VEHICLES" -> {
                    if (ActivityUtils.getCurrentFragment(this) !is VehiclesFragment)
                        ActivityUtils.replaceFragment(this, VehiclesFragment())
                }
                "MENU_RESET_PASSWORD" -> {
                    if (ActivityUtils.getCurrentFragment(this) !is ResetPasswordFragment)
                        ActivityUtils.replaceFragment(
                            this,
                            ResetPasswordFragment().apply {
                                this.arguments = bundleOf(
                                    Pair("KEY_TYPE", "KEY_CHANGE")
                                )
                            },
                            R.id.frame_layout,
                            true
                        )
                }
                "MENU_SETTINGS" -> {
                    if (ActivityUtils.getCurrentFragment(this) !is SettingsFragment)
                        ActivityUtils.replaceFragment(this, SettingsFragment())
                }
                "MENU_ABOUT" -> {
                    if (ActivityUtils.getCurrentFragment(this) !is AboutFragment)
                        ActivityUtils.replaceFragment(this, AboutFragment())
                }
                "MENU_LOGOUT" -> {
                    dialogHelper.showAlertDialog(
                        getString(R.string.logout),
                        "DIALOG_CONFIRM_LOGOUT",
                        getString(R.string.msg_confirm_logout),
                        getString(R.string.yes),
                        getString(R.string.cancel),
                        this
                    )
                }
            }

            closeDrawer()
        } else if (listableItem is ReportingIntervalItem) {

        }
    }

    /**
     * The tag must match the one given to showAlertDialog in onItemClicked. Local cleanup of
     * stored data does not happen here; it runs in ActionObserver(0) when logoutLiveData emits.
     */
    override fun onActionClicked(tag: String?) {
        when (tag) {
            "DIALOG_CONFIRM_LOGOUT" -> {
                mainActivityViewModel.logout()
            }
        }
    }

    /**
     * position indexes the stored user's tenantList, so the spinner must list tenants in that same
     * order. A missing user, list or display name does nothing, while a position past the end of
     * the list throws from get.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        //  Tenant Spinner
        getUser(applicationContext)?.tenantList?.get(position)?.displayName?.let {
            mainActivityViewModel.changeSelectedTenant(it)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * An open drawer consumes the back press; only when it is closed does back reach the default
     * handling.
     */
    override fun onBackPressed() {
        if (isDrawerOpen())
            closeDrawer()
        else
            super.onBackPressed()
    }

    /**
     * Any open keyboard is hidden before the drawer opens so it does not overlay the drawer;
     * calling again while open closes the drawer.
     */
    fun toggleDrawer() {
        if (!isDrawerOpen())
        {
            // Hide keyboard if it is open
            if (currentFocus != null)
            {
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
            }
            findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        }
        else
            closeDrawer()
    }

    /**
     * Returns false instead of throwing when the layout has no drawer_layout view.
     */
    fun isDrawerOpen() : Boolean = (findViewById<DrawerLayout>(R.id.drawer_layout) != null && findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START))

    fun closeDrawer() {
        findViewById<DrawerLayout>(R.id.drawer_layout)?.closeDrawer(GravityCompat.START)
    }

    /**
     * Maps an integer code to a reaction for any LiveData emission, ignoring the emitted value.
     * Code 0 deletes the stored user, filter, alert filter and snap-to-road setting before
     * navigating to RegistrationActivity; code 1 navigates to MainActivity.
     */
    class ActionObserver(private val action : Int, private val activity: MainActivity) : Observer<Any> {
        override fun onChanged(t: Any) {
            when(action) {
                0 -> {
                    deleteUser(activity.application)
                    deleteFilter(activity.application)
                    deleteAlertFilter(activity.application)
                    deleteSnapToRoad(activity.application)

                    activity.navigateTo(RegistrationActivity::class.java)
                }
                1 -> {
                    activity.navigateTo(MainActivity::class.java)
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * Notification taps use SINGLE_TOP, so an alert tapped while this activity is on top arrives
     * here rather than in onCreate. Without this call it would not open the alerts screen.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * The up arrow behaves like back, so it closes an open drawer first.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Only intents carrying EXTRA_NOTIFICATION_TYPE are handled, and only the value ALERT leads
     * anywhere. Reopening a task from recents redelivers its original intent with the
     * launched-from-history flag, which is why that case returns early instead of opening alerts
     * again.
     */
    fun handleIntent(intent: Intent) {
        // Check Notification
        if (!intent.hasExtra("EXTRA_NOTIFICATION_TYPE")) return

        // Ignore intents relaunched from the recent tasks list
        if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) return

        val data = intent.getStringExtra("EXTRA_NOTIFICATION_TYPE")

        when (data) {
            "ALERT" -> {
                // Open the alerts screen after a one second delay
                with (Handler()) {
                    // Handler() binds to the calling thread's looper, here the main thread.
                    // AlertsFragment replaces the current fragment 1000 ms later, and the
                    // isFinishing check skips the replace when the activity is closing by then.
                    postDelayed({
                        // Don't do anything if activity is finished or finishing.
                        if (!this@MainActivity.isFinishing)
                            ActivityUtils.replaceFragment(this@MainActivity, AlertsFragment())
                    }, 1000)
                }
            }
        }
    }
}
