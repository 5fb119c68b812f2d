/*
 * Swaps fragments through the host activity's fragment manager, either by replacing one
 * container's content or by running caller-given transaction steps, committing each transaction
 * while allowing state loss.
 */
package com.privilor.fleetmanger.utils.app

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

object FragmentUtils {
    fun Fragment.replaceFragment(
        fragment: Fragment, frameId: Int, backStackTag: String? = null,
        addToBackStack: Boolean = true
    ) {
        // A fragment not attached to an activity makes this return without doing anything.
        val supportFragmentManager = activity?.supportFragmentManager ?: return
        val transaction = supportFragmentManager.beginTransaction()
        if (addToBackStack)
            // The tag may be null; Back then reverts the replace.
            transaction.addToBackStack(backStackTag)
        transaction.replace(frameId, fragment)
        transaction.commitAllowingStateLoss()
    }
}

fun FragmentManager.inTransaction(func: FragmentTransaction.() -> Unit) {
    val fragmentTransaction = beginTransaction()
    fragmentTransaction.func()
    fragmentTransaction.commitAllowingStateLoss()
}
