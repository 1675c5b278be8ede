// Stand-in for MPAndroidChart's Easing: the timing curves a chart animation can take.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public final class Easing {
    private Easing() {}

    public interface EasingFunction extends TimeInterpolator {}

    /** Backs off below the start before it rises to the end: t^2 * ((s + 1) t - s), s = 1.70158. */
    public static final EasingFunction EaseInBack = t -> t * t * (2.70158f * t - 1.70158f);
}
