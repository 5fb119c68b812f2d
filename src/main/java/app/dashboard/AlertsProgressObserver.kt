/*
 * On each dashboard data change, it reads the share of vehicles with alerts from the fragment's
 * view model rather than from the emitted value. It turns that share into a percentage rounded to
 * two decimals and writes it as the circular bar's title. It then animates the bar from 0 to the
 * percentage's whole part over 1500 ms.
 */
package app.dashboard

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Observer
import app.resources.ViewIds
import app.ui.progress.ProgressAnimatorListener
import app.ui.progress.ProgressUpdateListener
import com.privilor.fleetmanger.models.main.dashboard.data.DashboardData
import com.privilor.fleetmanger.views.custom_controls.CircularProgressBar
import kotlin.math.pow
import kotlin.math.roundToLong

class AlertsProgressObserver(private val fragment: DashboardFragment): Observer<DashboardData?>{
    override fun onChanged(t: DashboardData?) {
        val dProgress = fragment.viewModel.stVehiclesWithAlerts.get()!!.toDouble().times(100)
        val scale = 10.0.pow(2.0).toLong().toDouble()
        // The share is treated as a fraction. For example, 0.12345 becomes 12.345, times 100 gives
        // 1234.5, which rounds to 1235, divided by 100 gives 12.35.
        val percentage = (dProgress * scale).roundToLong() / scale
        fragment.requireView().findViewById<CircularProgressBar>(ViewIds.progress).setTitle("$percentage%")

        val view = fragment.requireView().findViewById<CircularProgressBar>(ViewIds.progress)
        // ObjectAnimator drives the view's setAnimateProgress setter by name. toInt truncates, so
        // 12.35 animates to 12.
        val progressAnimator = ObjectAnimator.ofFloat(view, "animateProgress", 0f, percentage.toInt().toFloat())
        progressAnimator.duration = 1500
        progressAnimator.interpolator = LinearInterpolator()
        progressAnimator.addListener(ProgressAnimatorListener(view, percentage.toInt(), fragment))
        progressAnimator.addUpdateListener(ProgressUpdateListener(view, fragment))

        progressAnimator.start()
    }
}
