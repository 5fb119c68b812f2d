package app.dashboard

import androidx.lifecycle.Observer

/**
 * The emitted Boolean itself is never read.
 */
class ChartLoadObserver(private val fragment: DashboardFragment): Observer<Boolean?>{
    override fun onChanged(t: Boolean?) {
        // only reads the chart data; nothing is done with it
        if (fragment.viewModel.chartResponseLD.value != null) {
        }
    }
}
