/*
 * Builds and shows platform alert dialogs, one at a time, for an activity held through a weak
 * reference. Both show methods share the alertDialog field. Each returns early while the
 * previously created dialog is still showing, and also when the activity is missing or finishing;
 * otherwise it builds, stores and shows a new dialog. Button and item clicks go to the caller's
 * callback interfaces along with a data string the caller supplies.
 */
package com.privilor.fleetmanger.helpers

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import java.lang.ref.WeakReference

class AlertDialogHelper(private val mReference: WeakReference<Activity>)
{

    /**
     * Holds the most recently created dialog and stays uninitialized until the first successful
     * show call, which is why both methods check isInitialized first.
     */
    lateinit var alertDialog: AlertDialog


    fun showAlertDialog(title: String?, data:String?, message:String?, positiveBtn :String?, negativeBtn:String?, onDialogActionClicked: OnDialogActionClicked, cancleable:Boolean = true) {
        if (this::alertDialog.isInitialized && alertDialog.isShowing)
            return
        // A destroyed or finishing activity gets no dialog.
        val activity = mReference.get()?.takeIf { !it.isFinishing } ?: return
        alertDialog = AlertDialog.Builder(activity).apply {
            setMessage(message)
            setTitle(title)
            // The positive button hands back the data argument, not the message; the negative
            // button is added only when a label is given and only closes the dialog.
            setPositiveButton(positiveBtn, { dialog, which -> onDialogActionClicked.onActionClicked(data) })
            negativeBtn?.let {
                setNegativeButton(negativeBtn, { dialog, which ->  })
            }
        }.create()

        // Blocks dismissal by both the back button and an outside touch.
        if (!cancleable)
        {
            alertDialog.setCancelable(false)
            alertDialog.setCanceledOnTouchOutside(false)
        }
        alertDialog.show()
    }

    fun showSingleChoiceDialog(title: String?, negativeBtn: String?, items: Array<String>, data: String, checkedItem: Int, onDialogItemClicked: OnDialogItemClicked) {
        if (this::alertDialog.isInitialized && alertDialog.isShowing)
            return
        val activity = mReference.get()?.takeIf { !it.isFinishing } ?: return
        alertDialog = AlertDialog.Builder(activity).apply {
            setTitle(title)
            setSingleChoiceItems(items, checkedItem, SingleChoiceClickListener(onDialogItemClicked, data))
            setNegativeButton(negativeBtn, { dialog, which -> })
        }.create()
        alertDialog.show()
    }

    class SingleChoiceClickListener(
        private val clickedListener: OnDialogItemClicked,
        private val data: String
    ) : DialogInterface.OnClickListener
    {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            // Reports the clicked index together with the fixed data string, then closes the
            // dialog.
            clickedListener.onItemClicked(which, data)
            dialogInterface.dismiss()
        }
    }

}
