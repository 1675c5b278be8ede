// Stand-in for MPAndroidChart's PercentFormatter: a value as a percentage with one decimal.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.utils.Utils;

public class PercentFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) { return Utils.formatNumber(value, 1, true) + " %"; }
}
