// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/** A line data set as the chart and its data see it. */
public interface ILineDataSet {
    /** The set's points, never null. */
    List<Entry> getValues();

    int getColor();

    /** Line width in dp. */
    float getLineWidth();

    void setDrawValues(boolean enabled);
}
