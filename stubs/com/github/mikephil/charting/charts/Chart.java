// Stand-in for MPAndroidChart's chart view: keeps its data, description, legend, marker and extra offsets,
// and animates the drawing of its data in x or y. It takes no touches.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {
    private final ComponentBase description = new ComponentBase();
    private final Legend legend = new Legend();
    private MarkerView marker;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    protected T data;
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    public ComponentBase getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public MarkerView getMarker() { return marker; }
    public void setMarker(MarkerView marker) { this.marker = marker; }
    public T getData() { return data; }

    public void setData(T data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    public void setExtraBottomOffset(float bottom) { offsetBottom = bottom; }

    public void animateX(int durationMillis) { animate(durationMillis, null, true); }
    public void animateY(int durationMillis, Easing.EasingFunction easing) { animate(durationMillis, easing, false); }

    private void animate(int durationMillis, TimeInterpolator easing, boolean inX) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        if (easing != null) animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            if (inX) phaseX = (float) a.getAnimatedValue(); else phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** The drawing area: the view less its padding and the extra offsets (in dp). */
    protected RectF contentRect() {
        float dp = getResources().getDisplayMetrics().density;
        return new RectF(getPaddingLeft() + offsetLeft * dp, getPaddingTop() + offsetTop * dp,
                getWidth() - getPaddingRight() - offsetRight * dp, getHeight() - getPaddingBottom() - offsetBottom * dp);
    }
}
