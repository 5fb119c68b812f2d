// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

/** Something that holds line data, i.e. a line chart. */
public interface LineDataProvider {
    /** The data shown, or null if none. */
    LineData getLineData();
}
