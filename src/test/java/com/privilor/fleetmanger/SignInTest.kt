/*
 * Signs in from the start screen against a fresh back end. It then checks that the stored user
 * holds both tenants' display names and waits until the dashboard fills its on-trips statistic.
 * The statistic arrives from the back end on another thread, so the test polls rather than reading
 * it once.
 */
package com.privilor.fleetmanger

import android.widget.TextView
import com.privilor.fleetmanger.utils.models.getUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val backEnd = TestApp.startBackEnd()

    @Before
    fun setUp() = TestApp.clearStoredState()

    @After
    fun tearDown() = backEnd.stop()

    @Test
    fun signInStoresTheUserWithTenantsAndOpensTheDashboard() {
        val main = TestApp.signIn()
        assertEquals(listOf("Acme Logistics", "Blue Line Transport"), getUser(TestApp.app)?.tenantList?.map { it.displayName })
        TestApp.waitFor("dashboard statistics") { main.findViewById<TextView>(R.id.txt_on_trips).text.isNotEmpty() }
    }
}
