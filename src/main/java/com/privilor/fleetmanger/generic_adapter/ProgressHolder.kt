/*
 * Holds the loading row; its constructor only accepts a data-binding layout.
 */
package com.privilor.fleetmanger.generic_adapter

import androidx.databinding.ViewDataBinding

class ProgressHolder(binding: ViewDataBinding, onItemClickCallback: OnItemClickCallback) :
    BaseViewHolder(binding, onItemClickCallback)
