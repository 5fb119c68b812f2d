/*
 * Holds the items of a RecyclerView list in mItems with a LayoutInflater, and keeps the click
 * callback for subclasses, which create and bind the holders.
 */
package com.privilor.fleetmanger.generic_adapter

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a mutable list of items.
 */
abstract class RecyclerArrayAdapter<T, VH : RecyclerView.ViewHolder>(
    context: Context,
    val mOnItemClickCallback: OnItemClickCallback
) : RecyclerView.Adapter<VH>() {
    val mItems: MutableList<T> = ArrayList()
    val mInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Neither addAll nor clear notifies the RecyclerView, so the caller must call a notify method
     * afterwards for rows to change.
     */
    fun addAll(items: Collection<T>) {
        mItems.addAll(items)
    }

    fun clear() {
        mItems.clear()
    }

    fun getItem(position: Int): T = mItems[position]

    override fun getItemCount(): Int = mItems.size
}
