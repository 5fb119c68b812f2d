/*
 * Receives a row click with the clicked view, its item and position.
 */
package com.privilor.fleetmanger.generic_adapter

import android.view.View

interface OnItemClickCallback {
    fun onItemClicked(view: View, listableItem: Listable, position: Int)
}
