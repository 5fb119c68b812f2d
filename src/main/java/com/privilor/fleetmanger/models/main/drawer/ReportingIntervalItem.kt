/*
 * A Listable row bound to ReportingIntervalVH with a fixed layout, holding the CheckedChange
 * listener and the checked interval as a string.
 */
package com.privilor.fleetmanger.models.main.drawer

import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.HolderClass
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.viewholders.drawer.ReportingIntervalVH

class ReportingIntervalItem(val checkedChange: CheckedChange):
    Listable {
    /**
     * Defaults to "DAILY" until reassigned.
     */
    var checkedItem="DAILY"
    override fun getListItemType(): HolderClass {
        return HolderClass(ReportingIntervalVH::class.java,R.layout.item_reporting_interval)
    }

    override fun getVariableId(): Int {
        return 15
    }

}
