package com.privilor.fleetmanger.generic_adapter

/**
 * Callback invoked when paging the list.
 */
interface OnLoadMoreListener {
    /**
     * Called when more items should be fetched for paging.
     */
    fun onLoadMore()
}
