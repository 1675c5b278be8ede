// Stand-in for MPAndroidChart's YAxis: an axis with its zero line and the headroom (percent of the range) kept above the data.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {
    private boolean drawZeroLine;
    private int zeroLineColor = Color.GRAY;
    private float spaceTop = 10f;

    public void setDrawZeroLine(boolean enabled) { drawZeroLine = enabled; }
    public int getZeroLineColor() { return zeroLineColor; }
    public void setZeroLineColor(int color) { zeroLineColor = color; }
    public float getSpaceTop() { return spaceTop; }
    public void setSpaceTop(float percent) { spaceTop = percent; }
}
