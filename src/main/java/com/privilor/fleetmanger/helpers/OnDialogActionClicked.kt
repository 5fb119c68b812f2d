/*
 * Callback that receives the data string when an AlertDialogHelper positive button is clicked.
 */
package com.privilor.fleetmanger.helpers

interface OnDialogActionClicked {
    fun onActionClicked(value: String?)
}
