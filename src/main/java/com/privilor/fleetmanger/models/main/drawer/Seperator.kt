/*
 * A stateless Listable mapped to SeperatorVH and the layout_view resource; with no fields, every
 * instance renders the same way.
 */
package com.privilor.fleetmanger.models.main.drawer

import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.HolderClass
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.viewholders.SeperatorVH

class Seperator:Listable {
    override fun getListItemType(): HolderClass {
        return HolderClass(SeperatorVH::class.java,R.layout.layout_view)

    }

    override fun getVariableId(): Int {
        return 16
    }

}
