// Stand-in for MPAndroidChart's BarChart: a view that keeps its data, axes and settings and draws each
// series' bars in its colour, scaled between the axis bounds. Axes, labels, values and the legend are not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean fitBars, pinchZoom, drawBarShadow, drawGridBackground;

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public BarData getBarData() { return data; }
    public void setFitBars(boolean enabled) { fitBars = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        data.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getXMin() > data.getXMax()) return;
        float barWidth = data.getBarWidth();
        float xMin = Float.isNaN(xAxis.getAxisMinimum()) ? data.getXMin() - barWidth / 2 : xAxis.getAxisMinimum();
        float xMax = Float.isNaN(xAxis.getAxisMaximum()) ? data.getXMax() + barWidth / 2 : xAxis.getAxisMaximum();
        float yMin = Float.isNaN(axisLeft.getAxisMinimum()) ? Math.min(0f, data.getYMin()) : axisLeft.getAxisMinimum();
        float yMax = data.getYMax() + (data.getYMax() - yMin) * axisLeft.getSpaceTop() / 100f;
        if (xMax <= xMin || yMax <= yMin) return;
        RectF area = contentRect();
        float scaleX = area.width() / (xMax - xMin);
        float scaleY = area.height() / (yMax - yMin);
        float base = area.bottom - (Math.max(0f, yMin) - yMin) * scaleY;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            paint.setColor(set.getColor());
            for (BarEntry e : set.getValues()) {
                if (e.getX() > xMin + (xMax - xMin) * phaseX) continue;
                float left = area.left + (e.getX() - barWidth / 2 - xMin) * scaleX;
                float top = area.bottom - (e.getY() * phaseY - yMin) * scaleY;
                canvas.drawRect(left, Math.min(top, base), left + barWidth * scaleX, Math.max(top, base), paint);
            }
        }
    }
}
