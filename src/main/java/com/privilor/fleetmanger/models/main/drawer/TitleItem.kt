/*
 * A Listable heading row: TitleVH with the item_title layout, and the immutable title string is
 * the only data each instance carries.
 */
package com.privilor.fleetmanger.models.main.drawer

import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.HolderClass
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.viewholders.drawer.TitleVH

class TitleItem(val title:String):Listable {
    override fun getListItemType(): HolderClass {
        return HolderClass(TitleVH::class.java,R.layout.item_title)

    }

    override fun getVariableId(): Int {
        return 18
    }

}
