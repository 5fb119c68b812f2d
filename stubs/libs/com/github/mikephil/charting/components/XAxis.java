// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.components;

/** The horizontal axis settings. */
public class XAxis extends AxisBase {
    /** Where the axis labels go; BOTTOM is the default. */
    public enum XAxisPosition { BOTTOM, BOTTOM_INSIDE }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private boolean avoidFirstLastClipping;
    private float textSize = 10f;
    private boolean drawAxisLine = true;
    private int labelCount = 6;
    private boolean forceLabelCount;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        this.avoidFirstLastClipping = enabled;
    }

    /** Label text size in dp. */
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public void setLabelCount(int count, boolean force) {
        // Unclamped here; the library keeps the count within 2 to 25.
        this.labelCount = count;
        this.forceLabelCount = force;
    }
}
