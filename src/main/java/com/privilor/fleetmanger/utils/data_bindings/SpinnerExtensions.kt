/*
 * Spinner extensions for data binding. setSpinnerEntries installs an ArrayAdapter, setSpinnerValue
 * selects within that adapter, and setSpinnerItemSelectedListener reports the selected item.
 * setSpinnerValue depends on setSpinnerEntries having run first.
 */
package com.privilor.fleetmanger.utils.data_bindings

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

/**
 * The spinner functions behind the binding adapters of SpinnerBindingsKt.
 */
object SpinnerExtensions {

    interface ItemSelectedListener {
        fun onItemSelected(item: Any?)
    }

    /**
     * A null list keeps the current adapter. Any other list, even an empty one, replaces it with
     * rows showing each entry's toString.
     */
    fun Spinner.setSpinnerEntries(entries: List<Any>?) {
        if (entries == null) return
        val arrayAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, entries)
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        adapter = arrayAdapter
    }

    fun Spinner.setSpinnerItemSelectedListener(listener: ItemSelectedListener?) {
        // A null listener clears the spinner's listener. Otherwise the selected item itself, not
        // its position, is passed on.
        onItemSelectedListener = listener?.let {
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    it.onItemSelected(parent.getItemAtPosition(position))
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
        }
    }

    fun Spinner.setSpinnerValue(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val entries = adapter as? ArrayAdapter<Any> ?: return
        // Returns early unless the adapter is an ArrayAdapter. getPosition matches by equals and
        // gives -1 for a value not in the entries. The false argument means the selection is not
        // animated.
        setSelection(entries.getPosition(value), false)
    }
}
