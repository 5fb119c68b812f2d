/*
 * Pairs a view-holder class with the layout the adapter inflates for an item; the adapter uses
 * that layout id as the row's view type.
 */
package com.privilor.fleetmanger.generic_adapter

import androidx.annotation.LayoutRes

/**
 * The adapter builds viewHolderClass reflectively, so it needs a public constructor taking
 * ViewDataBinding or View, plus OnItemClickCallback.
 */
class HolderClass(
    var viewHolderClass: Class<*>, @param:LayoutRes @field:LayoutRes var layoutResId: Int
) {

    var isFragment: Boolean = false

    var isNotes: Boolean = false

    constructor(viewHolderClass: Class<*>, @LayoutRes layoutResId: Int, isFragment: Boolean) : this(viewHolderClass, layoutResId) {

         this.isFragment = isFragment
    }

    constructor(viewHolderClass: Class<*>, @LayoutRes layoutResId: Int, isFragment: Boolean, isNotes: Boolean) : this(viewHolderClass, layoutResId) {

         this.isFragment = isFragment
         this.isNotes = isNotes
    }
}
