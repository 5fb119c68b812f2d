/*
 * Checks shared helpers under Robolectric without a back end. The stored user yields the OAuth
 * header and the tenant id string. The device id stays fixed after its first computation.
 * GeneralListAdapter reports view types and adds or removes its loading row.
 * RecyclerViewLoadMoreScroll asks for more once at the end of the list and waits for setLoaded
 * before asking again. Stored state is cleared before each test, so the user starts absent.
 */
package com.privilor.fleetmanger

import android.provider.Settings
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privilor.fleetmanger.generic_adapter.GeneralListAdapter
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.generic_adapter.OnItemClickCallback
import com.privilor.fleetmanger.generic_adapter.OnLoadMoreListener
import com.privilor.fleetmanger.generic_adapter.Progress
import com.privilor.fleetmanger.generic_adapter.RecyclerViewLoadMoreScroll
import com.privilor.fleetmanger.models.main.drawer.Seperator
import com.privilor.fleetmanger.models.user.Tenant
import com.privilor.fleetmanger.models.user.User
import com.privilor.fleetmanger.utils.app.getDeviceId
import com.privilor.fleetmanger.utils.models.getOAuth
import com.privilor.fleetmanger.utils.models.getTenantIds
import com.privilor.fleetmanger.utils.models.getUser
import com.privilor.fleetmanger.utils.models.setUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Rules of the shared code that every screen rests on.
@RunWith(RobolectricTestRunner::class)
class SharedRulesTest {
    private val app = TestApp.app

    @Before
    fun setUp() = TestApp.clearStoredState()

    @Test
    fun storedUserGivesTheOAuthHeaderAndTenantList() {
        // With nothing stored, getUser gives null and getOAuth an empty string rather than
        // throwing.
        assertNull(getUser(app))
        assertEquals("", getOAuth(app))
        setUser(User(accessToken = "abc", tokenType = "bearer", tenantList = mutableListOf(Tenant("t-1"), Tenant("t-2"))), app)
        // The header is tokenType, one space, then accessToken.
        assertEquals("bearer abc", getOAuth(app))
        // Tenant ids are joined in list order with a comma and a space.
        assertEquals("t-1, t-2", getTenantIds(app))
    }

    @Test
    fun deviceIdIsComputedOnce() {
        // The first value comes from the ANDROID_ID set by clearStoredState. Changing the setting
        // afterwards must not change what getDeviceId returns.
        val first = getDeviceId(app)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0000000000000001")
        assertEquals(first, getDeviceId(app))
    }

    @Test
    fun listRowsTakeTheirLayoutAsTypeAndTheLoadingRowItsOwn() {
        val callback = object : OnItemClickCallback {
            override fun onItemClicked(view: android.view.View, listableItem: Listable, position: Int) {}
        }
        // Both Seperator rows report R.layout.layout_view as their view type, as asserted below.
        val adapter = GeneralListAdapter(app, listOf(Seperator(), Seperator()), callback, true, 0)
        // Idling the main looper after each call lets any work that addLoadingView posts run. A
        // second call while a loading row is shown must not add another, since the assertion below
        // expects three rows.
        repeat(2) {
            adapter.addLoadingView()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        // Item rows use their layout id as view type, and the loading row uses adapter.LOAD_MORE.
        assertEquals(listOf(R.layout.layout_view, R.layout.layout_view, adapter.LOAD_MORE), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
        adapter.removeLoadingView()
        assertEquals(2, adapter.itemCount)
        // Removing the loading row takes the count back to the two items and leaves no Progress in
        // mItems, as judged by Progress's equals.
        assertEquals(false, adapter.mItems.contains(Progress()))
    }

    @Test
    fun loadMoreAsksOnceAtTheEndUntilThePageHasCome() {
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app) }
        var asked = 0
        // The scroll listener is called directly through onScrolled instead of being added to the
        // RecyclerView, so every check below is one explicit call.
        val scroll = RecyclerViewLoadMoreScroll(list.layoutManager as LinearLayoutManager)
        scroll.setOnLoadMoreListener(object : OnLoadMoreListener { override fun onLoadMore() { asked++ } })
        val adapter = GeneralListAdapter(app, List(30) { Seperator() }, object : OnItemClickCallback {
            override fun onItemClicked(view: android.view.View, listableItem: Listable, position: Int) {}
        }, true, 0)
        list.adapter = adapter
        // The list is attached to a parent and laid out at 300x45, so only a few of the 30 rows
        // are shown and the first layout is far from the end.
        FrameLayout(app).addView(list, 300, 45)
        list.measure(300, 45); list.layout(0, 0, 300, 45)
        scroll.onScrolled(list, 0, 10)
        // A scroll at the top does not ask for more.
        assertEquals(0, asked)
        // After jumping to the last position and laying out again, the last visible row is the end
        // of the list.
        list.scrollToPosition(29); list.measure(300, 45); list.layout(0, 0, 300, 45)
        scroll.onScrolled(list, 0, 10)
        scroll.onScrolled(list, 0, 10)
        // Two scrolls at the end ask only once: the trigger stays off until the page is marked
        // loaded.
        assertEquals(1, asked)
        // setLoaded rearms the trigger, so the next scroll at the end asks again and brings the
        // count to 2.
        scroll.setLoaded()
        scroll.onScrolled(list, 0, 10)
        assertEquals(2, asked)
    }
}
