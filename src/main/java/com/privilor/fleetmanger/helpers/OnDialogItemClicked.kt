/*
 * Callback that receives a single-choice dialog's clicked index together with its fixed data
 * string.
 */
package com.privilor.fleetmanger.helpers

interface OnDialogItemClicked {
    fun onItemClicked(index: Int, data: String)
}
