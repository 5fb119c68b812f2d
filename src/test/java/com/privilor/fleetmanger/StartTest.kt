/*
 * Launches the launcher activity with no user stored and checks that StartFragment is current and
 * its login control is visible.
 */
package com.privilor.fleetmanger

import android.view.View
import app.ui.base.fragments.StartFragment
import com.privilor.fleetmanger.utils.app.ActivityUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun setUp() = TestApp.clearStoredState()

    @Test
    fun launcherWithNobodySignedInShowsSignIn() {
        val activity = TestApp.launch()
        assertTrue(ActivityUtils.getCurrentFragment(activity) is StartFragment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.txtLogin).visibility)
    }
}
