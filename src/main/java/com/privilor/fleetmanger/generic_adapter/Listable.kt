/*
 * Lets each item pick its own layout, holder class and binding variable.
 */
package com.privilor.fleetmanger.generic_adapter

interface Listable {
    fun getListItemType(): HolderClass

    fun getVariableId(): Int
}
