// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data sets of a line chart. */
public class LineData {
    private final List<ILineDataSet> dataSets;
    private ValueFormatter valueFormatter;
    private float valueTextSize = 9f;

    /** Copies the list; later changes to the given list are not seen. */
    public LineData(List<ILineDataSet> dataSets) {
        // The library keeps the given list itself, so there later changes to it show.
        this.dataSets = dataSets == null ? new ArrayList<ILineDataSet>() : new ArrayList<>(dataSets);
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    /** Throws IndexOutOfBoundsException for an index outside 0 until getDataSetCount(). */
    public ILineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    /** Sets the flag on every data set held now. */
    public void setDrawValues(boolean enabled) {
        for (ILineDataSet set : dataSets) {
            if (set != null) set.setDrawValues(enabled);
        }
    }

    /** Nothing is cached from the sets' values (ranges are read when needed), so nothing to redo. */
    public void notifyDataChanged() {
    }

    /** Drops all data sets. */
    public void clearValues() {
        dataSets.clear();
    }
}
