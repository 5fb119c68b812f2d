/*
 * Chart value formatter that prints each float as a whole number with thousands grouping.
 */
package com.privilor.fleetmanger.utils.app;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class MyValueFormatter extends ValueFormatter {

    /**
     * The pattern drops decimals and rounds, e.g. 1234567.8f becomes "1,234,568" where the locale
     * groups with commas.
     */
    public DecimalFormat mFormat = new DecimalFormat("###,###,##0");

    public MyValueFormatter() {
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value);
    }
}
