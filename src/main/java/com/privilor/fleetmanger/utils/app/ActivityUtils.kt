/*
 * Fragment helpers for the frame_layout container. replaceFragment runs inside inTransaction,
 * which commits with commitAllowingStateLoss, so a commit after state is saved does not throw, but
 * it may be lost if the activity is restored. Each replace first pops any back stack entry named
 * after the fragment's class.
 */
package com.privilor.fleetmanger.utils.app

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.privilor.fleetmanger.R

object ActivityUtils {

    fun getCurrentFragment(activity: AppCompatActivity): Fragment? {
        return activity.supportFragmentManager.findFragmentById(R.id.frame_layout)
    }

    fun FragmentManager.inTransaction(func: FragmentTransaction.() -> Unit) {
        val fragmentTransaction = beginTransaction()
        fragmentTransaction.func()
        fragmentTransaction.commitAllowingStateLoss()
    }

    fun replaceFragment(
        activity: AppCompatActivity,
        fragment: Fragment,
        frameId: Int = R.id.frame_layout,
        addToBackStack: Boolean = true
    ) {

        activity.supportFragmentManager.inTransaction {

            val fragmentTag = fragment.javaClass.simpleName
            // Pops inclusively, and at once, any entry tagged with this class name, so reopening
            // the same fragment type does not stack duplicates.
            activity.supportFragmentManager.popBackStackImmediate(fragmentTag,
                FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // The class simple name is also the back stack entry name, which is what the pop above
            // matches.
            if (addToBackStack) addToBackStack(fragmentTag)
            replace(frameId, fragment)


        }
    }

}
