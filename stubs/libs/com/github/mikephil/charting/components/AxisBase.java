// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Settings shared by the x and y axes. */
public abstract class AxisBase extends ComponentBase {
    private int textColor = Color.BLACK;
    private boolean drawGridLines = true;
    private ValueFormatter valueFormatter;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    /**
     * Only stored; this stub draws no grid lines.
     */
    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    /** The formatter set last, or null if none was set. */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }
}
