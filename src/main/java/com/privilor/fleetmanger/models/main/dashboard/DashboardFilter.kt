/*
 * Dashboard filter item for the generic adapter, holding a name, chart data, a total and its
 * position, and naming DashboardFilterVH with item_dashboard_filter as its view.
 */
package com.privilor.fleetmanger.models.main.dashboard

import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.HolderClass
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.models.main.dashboard.chart.DrawChartData
import com.privilor.fleetmanger.viewholders.DashboardFilterVH

class DashboardFilter (
     val name:String
     ,val drawChartDataList:List<DrawChartData>
     ,val total:String
     ,val position:Int)
    : Listable {

     /**
      * Selection state lives outside the constructor and starts false.
      */
     var isSelected:Boolean = false

    // Data-binding variable id
    override fun getVariableId(): Int {
        return 8
    }

    override fun getListItemType(): HolderClass {
        return HolderClass(DashboardFilterVH::class.java, R.layout.item_dashboard_filter)
    }


}
