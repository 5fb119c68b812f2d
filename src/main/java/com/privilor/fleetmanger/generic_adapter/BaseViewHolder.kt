package com.privilor.fleetmanger.generic_adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of the generic list: built from a binding (bind sets the item as the layout's variable)
 * or from a plain view (draw only). Views given to attachClickListener report clicks on the drawn
 * item to the callback.
 */
open class BaseViewHolder : RecyclerView.ViewHolder {
    var mBinding: ViewDataBinding? = null
    private val clickListener: OnItemClickListener?

    val context: Context
        get() = itemView.context

    constructor(binding: ViewDataBinding, onItemClickCallback: OnItemClickCallback) : super(binding.root) {
        mBinding = binding
        clickListener = OnItemClickListener(RecyclerView.NO_POSITION, onItemClickCallback)
    }

    constructor(itemView: View, onItemClickCallback: OnItemClickCallback?) : super(itemView) {
        clickListener = onItemClickCallback?.let { OnItemClickListener(RecyclerView.NO_POSITION, it) }
    }

    fun bind(item: Listable, variableId: Int) {
        mBinding?.setVariable(variableId, item)
        mBinding?.executePendingBindings()
        draw(item)
    }

    open fun draw(listable: Listable) {
        clickListener?.listableItem = listable
        clickListener?.position = bindingAdapterPosition
    }

    open fun onBind(`object`: Any, position: Int) {
    }

    fun attachClickListener(vararg views: View?) {
        views.forEach { it?.setOnClickListener(clickListener) }
    }

    fun attachClickChildren(root: View) {
        if (root is ViewGroup) for (i in 0 until root.childCount) root.getChildAt(i).setOnClickListener(clickListener)
    }
}
