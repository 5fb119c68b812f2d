// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** A vertical axis of a chart; its range follows the chart's data. */
public class YAxis extends AxisBase {
    private final LineDataProvider chart;
    private boolean centerAxisLabels;

    /** @param chart the chart whose data this axis measures */
    public YAxis(LineDataProvider chart) {
        this.chart = chart;
    }

    public void setCenterAxisLabels(boolean enabled) {
        this.centerAxisLabels = enabled;
    }

    /** The lowest y value of the chart's current data, or 0 when it has none. */
    public float getAxisMinimum() {
        // Raw data minimum, unlike the library, which also leaves bottom space.
        LineData data = chart.getLineData();
        if (data == null) return 0f;
        float min = Float.POSITIVE_INFINITY;
        for (ILineDataSet set : data.getDataSets()) {
            if (set == null) continue;
            for (Entry e : set.getValues()) {
                if (e != null && e.getY() < min) min = e.getY();
            }
        }
        return min == Float.POSITIVE_INFINITY ? 0f : min;
    }
}
