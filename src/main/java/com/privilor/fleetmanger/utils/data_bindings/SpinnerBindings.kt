package com.privilor.fleetmanger.utils.data_bindings

import android.widget.Spinner
import androidx.databinding.BindingAdapter

/**
 * Set the spinner to use the given entries.
 */
@BindingAdapter("entries")
fun Spinner.setEntries(entries: List<Any>?) {
    // Delegates to SpinnerExtensions, whose scope supplies the spinner extension functions.
    with(SpinnerExtensions) { setSpinnerEntries(entries) }
}

/**
 * Set the listener to be called when the user selects a different item in the spinner
 */
@BindingAdapter("onItemSelected")
fun Spinner.setItemSelectedListener(itemSelectedListener: SpinnerExtensions.ItemSelectedListener?) {
    // A null listener is passed through unchanged to SpinnerExtensions.
    with(SpinnerExtensions) { setSpinnerItemSelectedListener(itemSelectedListener) }
}

/**
 * Select a new value in the spinner
 */
@BindingAdapter("newValue")
fun Spinner.setNewValue(newValue: Any?) {
    // Selection is done by SpinnerExtensions; a null value is passed through as is.
    with(SpinnerExtensions) { setSpinnerValue(newValue) }
}
