/*
 * Relays a view click to the callback, adding the stored item and position.
 */
package com.privilor.fleetmanger.generic_adapter

import android.view.View

open class OnItemClickListener(var position: Int, val onItemClickCallback: OnItemClickCallback) : View.OnClickListener {
    /**
     * Must be set before any click; onClick fails while it is null.
     */
    var listableItem: Listable? = null

    override fun onClick(view: View) {
        onItemClickCallback.onItemClicked(view, listableItem!!, position)
    }
}
