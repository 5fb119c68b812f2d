package com.privilor.fleetmanger.generic_adapter

import com.privilor.fleetmanger.R

/**
 * Loading placeholder item; the adapter spots it by its ProgressHolder class.
 */
class Progress : Listable {

    override fun getListItemType(): HolderClass =
        HolderClass(ProgressHolder::class.java, R.layout.item_progress)

    override fun getVariableId(): Int = 13

    // All loading items are interchangeable, so list lookups can find an existing one
    override fun equals(other: Any?): Boolean = other is Progress

    /**
     * Same for every instance, matching equals.
     */
    override fun hashCode(): Int = Progress::class.java.hashCode()

}
