package com.privilor.fleetmanger.generic_adapter

/**
 * An item that names its own holder class and layout.
 */
interface Listable {
    val listItemType: HolderClass

    /**
     * Passed with the item to bind on bound holders.
     */
    val variableId: Int
}
