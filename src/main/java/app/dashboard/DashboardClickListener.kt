/*
 * Runs one dashboard action chosen by the integer code given at construction, and ignores the
 * tapped view. Codes 0, 2, 5 to 8 and 11 open the vehicle list under a named filter. Code 1
 * toggles the map height, 3 and 4 step the chart filter, 9 and 10 open the alerts screen, and any
 * other code does nothing.
 */
package app.dashboard

import android.view.View
import android.view.ViewGroup
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.utils.app.FragmentUtils.replaceFragment

class DashboardClickListener(
    private val clickType: Int,
    private val fragment: DashboardFragment
) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        when (clickType)
        {
            0 -> fragment.openFilter(fragment, "Idling")
            1 ->
            {
                // A map at full height shrinks to WRAP_CONTENT; any other height, including a
                // fixed pixel size, grows to MATCH_PARENT.
                if (fragment.requireView().findViewById<View>(R.id.layout_map).layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT)
                    fragment.setMapHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                else fragment.setMapHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            }
            2 -> fragment.openFilter(fragment, "ActiveAlerts")
            // Code 3 is bound to the next arrow and passes type 0, which steps forward; code 4
            // passes 1 and steps back.
            3 -> fragment.selectFilter(fragment.getAdjacentFilter(fragment, 0))
            4 -> fragment.selectFilter(fragment.getAdjacentFilter(fragment, 1))
            5 -> fragment.openFilter(fragment, "OnTrips")
            6 -> fragment.openFilter(fragment, "OnTrips")
            7 -> fragment.openFilter(fragment, "Available")
            8 -> fragment.openFilter(fragment, "Available")
            9 -> fragment.replaceFragment(
                AlertsFragment(),
                R.id.frame_layout
            )
            10 -> fragment.replaceFragment(
                AlertsFragment(),
                R.id.frame_layout
            )
            11 -> fragment.openFilter(fragment, "Idling")
        }
    }
}
