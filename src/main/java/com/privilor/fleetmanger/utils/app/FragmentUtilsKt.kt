@file:JvmName("FragmentUtilsKt")

package com.privilor.fleetmanger.utils.app

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

fun FragmentManager.inTransaction(func: FragmentTransaction.() -> Unit) {
    val fragmentTransaction = beginTransaction()
    fragmentTransaction.func()
    // Commits after the block runs; allows state loss, so changes may vanish on restore.
    fragmentTransaction.commitAllowingStateLoss()
}
