// Stand-in for MPAndroidChart's CandleEntry: a point with a high value, which is also its y.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    public CandleEntry(float x, float high) { super(x, high); }

    public float getHigh() { return getY(); }
}
