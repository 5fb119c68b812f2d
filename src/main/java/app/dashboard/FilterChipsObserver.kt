/*
 * When chart data arrives, the view model builds filter items from it. If any exist, a new adapter
 * binds them as a horizontal chip list. The filter at selectedFilterIndex (first when -1) is then
 * marked selected, and its chart and total are shown. With no items, the chart is cleared and the
 * total is emptied.
 */
package app.dashboard

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.ViewIds
import com.privilor.fleetmanger.generic_adapter.GeneralListAdapter
import com.privilor.fleetmanger.models.main.dashboard.chart.ChartData

class FilterChipsObserver(private val fragment: DashboardFragment): Observer<ChartData?>{
    override fun onChanged(t: ChartData?) {
        fragment.viewModel.fillFilterItems(t!!)
        if (fragment.viewModel.filterItems.size > 0) {
            fragment.filterAdapter = GeneralListAdapter(
                fragment.application,
                fragment.viewModel.filterItems,
                fragment,
                true,
                8
            )

            with(fragment.requireView().findViewById<RecyclerView>(ViewIds.rv_filters)) {
                layoutManager = LinearLayoutManager(
                    fragment.application,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                adapter = fragment.filterAdapter
            }
        }

        // -1 means no filter chosen yet, so the first item is used.
        var pos = fragment.selectedFilterIndex
        if (pos == -1)
            pos = 0
        if (fragment.viewModel.filterItems.size > 0) {
            // The chart is redrawn only when the chosen item has points; otherwise the previous
            // chart stays.
            if (fragment.viewModel.filterItems[pos].drawChartDataList.isNotEmpty())
                fragment.setupChart(fragment.viewModel.filterItems[pos].drawChartDataList)

            // All flags are cleared first, so only the chosen item ends up selected.
            // notifyDataSetChanged then rebinds the chips to show it.
            for (i in 0 until fragment.viewModel.filterItems.size) {
                fragment.viewModel.filterItems[i].isSelected = false
            }
            fragment.viewModel.filterItems[pos].isSelected = true
            fragment.requireView().findViewById<TextView>(ViewIds.txt_total).text =
                fragment.viewModel.filterItems[pos].total
            fragment.filterAdapter.notifyDataSetChanged()
        } else{
            fragment.clearChart()
            fragment.requireView().findViewById<TextView>(ViewIds.txt_total).text = ""
        }
    }
}
