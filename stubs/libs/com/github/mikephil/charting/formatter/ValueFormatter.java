// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.formatter;

/** Turns a value into the text shown for it. */
public abstract class ValueFormatter {
    /**
     * Abstract here; the library returns String.valueOf(value).
     */
    public abstract String getFormattedValue(float value);
}
