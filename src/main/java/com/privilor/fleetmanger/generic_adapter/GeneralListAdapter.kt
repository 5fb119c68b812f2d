package com.privilor.fleetmanger.generic_adapter

import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Each item's layout doubles as its view type, so the item list decides which holder class and
 * layout every row gets.
 */
class GeneralListAdapter : RecyclerArrayAdapter<Listable, BaseViewHolder> {
    /**
     * Sentinel view type for the loading row, distinct from every layout id.
     */
    val LOAD_MORE = 1000000
    var ITEM = 0
    var isBinding = false

    constructor(context: Context, data: List<Listable>, onItemClickCallback: OnItemClickCallback) : super(context, onItemClickCallback) {
        addAll(data)
    }

    constructor(context: Context, data: List<Listable>, onItemClickCallback: OnItemClickCallback, isBinding: Boolean, variableId: Int) : this(context, data, onItemClickCallback) {
        this.isBinding = isBinding
    }

    fun addData(data: List<Listable>) {
        addAll(data)
        notifyDataSetChanged()
    }

    fun addLoadingView() {

        // Progress equality makes this find any loading row, so only one is queued per check.
        if (!mItems.contains(Progress())) {

            //add loading item
            Handler().post {
                mItems.add(Progress())
                notifyItemInserted(mItems.size - 1)
            }
        }

    }

    // Drops repeated items (a page that overlaps the one before), keeping the first of each.
    fun notifyNoDuplicates() {
        val unique = LinkedHashSet(mItems)
        mItems.clear()
        mItems.addAll(unique)
    }

    fun getItemAtPosition(position: Int): Listable {
        return mItems.get(position)
    }

    // The view type is the item's layout, so onCreateViewHolder can look up the item's holder class
    override fun getItemViewType(position: Int): Int {
        var viewType: Int = 0
        if (mItems[position].getListItemType().viewHolderClass.simpleName == ProgressHolder::class.java.simpleName) {
            Log.d("LOAD_MORE", "LOAD_MORE")
            viewType = LOAD_MORE
        }
        else {
            Log.d("LOAD_MORE", "position")

            // Items of one layout share a view type, so a pooled holder is reused only for its own
            // kind; onCreateViewHolder picks the holder from an item with that layout.
            viewType = mItems[position].getListItemType().layoutResId
        }
        return viewType
    }

    fun removeLoadingView() {

        //Remove loading item
        if (mItems.size != 0 && mItems[mItems.size - 1] is Progress) {
            // The dropped row's index equals the new size, hence notifyItemRemoved(mItems.size).
            mItems.removeAt(mItems.size - 1)
            notifyItemRemoved(mItems.size)
        }
        if (mItems.size != 0) {
            // Catches a loading row left anywhere but the end; remove takes only the first match.
            if (mItems.contains(Progress())) {
                mItems.remove(Progress())
                notifyDataSetChanged()
            }
        }
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        // Loading rows always draw, even when the holder has a binding.
        if (getItemViewType(position) == LOAD_MORE) {
            viewHolder.draw(mItems[position])
        } else if (viewHolder.mBinding != null) {
            viewHolder.bind(mItems[position], mItems[position].getVariableId())
        } else {
            viewHolder.draw(mItems[position])
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == LOAD_MORE) {
            // Assumes the loading row is the last item, as addLoadingView puts it.
            val builderType = mItems[(itemCount - 1)].getListItemType()
            val binding = DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(
                LayoutInflater.from(viewGroup.context), builderType.layoutResId, viewGroup, false
            )
            // Holder classes need a public (ViewDataBinding, OnItemClickCallback) constructor, or
            // getConstructor throws.
            val constructor = builderType.viewHolderClass.getConstructor(
                ViewDataBinding::class.java, OnItemClickCallback::class.java
            )
            return constructor.newInstance(binding, mOnItemClickCallback) as BaseViewHolder

        } else if (isBinding) {
            val builderType = mItems.first { it.getListItemType().layoutResId == viewType }.getListItemType()

            val binding = DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(
                LayoutInflater.from(viewGroup.context), builderType.layoutResId, viewGroup, false
            )
            val constructor = builderType.viewHolderClass.getConstructor(
                ViewDataBinding::class.java, OnItemClickCallback::class.java
            )
            return constructor.newInstance(binding, mOnItemClickCallback) as BaseViewHolder

        } else {
            val builderType = mItems.first { it.getListItemType().layoutResId == viewType }.getListItemType()
            val view = mInflater.inflate(builderType.layoutResId, viewGroup, false)

            // Without binding, holders need a public (View, OnItemClickCallback) constructor.
            val constructor = builderType.viewHolderClass.getConstructor(
                android.view.View::class.java, OnItemClickCallback::class.java
            )
            return constructor.newInstance(view, mOnItemClickCallback) as BaseViewHolder

        }
    }
}
