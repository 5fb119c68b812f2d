/*
 * One drawer row as a Listable bound to DrawerVH, using the layout passed in for each item, with a
 * mutable isChecked flag.
 */
package com.privilor.fleetmanger.models.main.drawer

import com.privilor.fleetmanger.generic_adapter.HolderClass
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.viewholders.drawer.DrawerVH

data class DrawerItem(
    var itemName: String?,
    var imgRes: Int?,
    var position:Int,
    var drawerTag:String?,
    var linColor:Int?,
    var layout: Int?
) : Listable {
    var isChecked = false
    override fun getListItemType(): HolderClass {
        // layout!! throws a NullPointerException for an item built with a null layout, so every
        // DrawerItem needs one.
        return HolderClass(DrawerVH::class.java,layout!!)
    }

    override fun getVariableId(): Int {
        return 10
    }
}
