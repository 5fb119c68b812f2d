/*
 * Gives each subclass an AlertDialogHelper that holds it only through a weak reference, and a way
 * to switch to another activity without a transition animation.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.privilor.fleetmanger.helpers.AlertDialogHelper
import java.lang.ref.WeakReference

@SuppressLint("Registered")
open class BaseActivity: AppCompatActivity() {

    lateinit var dialogHelper : AlertDialogHelper

    fun navigateTo(activityClass: Class<*>)
    {
        // Finishing first means the target replaces this activity rather than stacking on top of
        // it.
        finish()
        val intent = Intent(this, activityClass)
        overridePendingTransition(0, 0)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityRef = WeakReference<Activity>(this@BaseActivity)
        dialogHelper = AlertDialogHelper(activityRef)
    }

}
