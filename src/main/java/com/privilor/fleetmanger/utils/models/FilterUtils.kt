/*
 * Keeps the dashboard period filter, the alerts filter and the snap-to-road flag in the app's
 * shared preferences. The two filters are also held in file-level fields. A getter reads
 * preferences only while its field is null. A setter updates the field and writes with apply. A
 * delete removes the key and nulls the field, so the next get falls back to the default.
 */
package com.privilor.fleetmanger.utils.models

import android.content.Context
import android.content.SharedPreferences
import com.privilor.fleetmanger.helpers.getPreferences

private var filter: String? = null;
private var alertFilter: String? = null;
/**
 * Written by the setter and by delete but never read; getSnapToRoad reads preferences on each
 * call.
 */
private var snapToRoad: Boolean = true;

fun getSnapToRoad(context: Context): Boolean {
    val sp: SharedPreferences = context.getPreferences();
    return sp.getBoolean("KEY_SNAP_ROUTE", true);
}

fun setSnapToRoad(snapToRoadValue: Boolean, context: Context) {
    snapToRoad = snapToRoadValue;
    val sp: SharedPreferences = context.getPreferences();
    val editor = sp.edit();
    editor.putBoolean("KEY_SNAP_ROUTE", snapToRoadValue);
    editor.apply();
}

fun deleteSnapToRoad(context: Context) {
    val sp: SharedPreferences = context.getPreferences();
    sp.edit().remove("KEY_SNAP_ROUTE").apply();
    // Once the key is removed, getSnapToRoad returns its default true, whatever this field holds.
    snapToRoad = false;
}

fun getFilter(context: Context): String? {
    if (filter == null) {
        val sp: SharedPreferences = context.getPreferences();
        filter = sp.getString("KEY_FILTER", "DAILY");
    }
    return filter;
}

fun setFilter(stFilter: String, context: Context) {
    filter = stFilter;
    val sp: SharedPreferences = context.getPreferences();
    val editor = sp.edit();
    editor.putString("KEY_FILTER", stFilter);
    editor.apply();
}

fun deleteFilter(context: Context) {
    val sp: SharedPreferences = context.getPreferences();
    sp.edit().remove("KEY_FILTER").apply();
    filter = null;
}

fun getAlertFilter(context: Context): String? {
    if (alertFilter == null) {
        val sp: SharedPreferences = context.getPreferences();
        alertFilter = sp.getString("KEY_ALERTS_FILTER", "All");
    }
    return alertFilter;
}

fun setAlertFilter(stFilter: String, context: Context) {
    alertFilter = stFilter;
    val sp: SharedPreferences = context.getPreferences();
    val editor = sp.edit();
    editor.putString("KEY_ALERTS_FILTER", stFilter);
    editor.apply();
}

fun deleteAlertFilter(context: Context) {
    val sp: SharedPreferences = context.getPreferences();
    sp.edit().remove("KEY_ALERTS_FILTER").apply();
    alertFilter = null;
}
