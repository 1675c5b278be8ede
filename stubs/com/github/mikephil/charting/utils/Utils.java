// Stand-in for MPAndroidChart's Utils: number formatting.
package com.github.mikephil.charting.utils;

import java.text.NumberFormat;

public final class Utils {
    private Utils() {}

    /** The number with digitCount decimals, grouped by thousands when asked. */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setGroupingUsed(separateThousands);
        format.setMinimumFractionDigits(digitCount);
        format.setMaximumFractionDigits(digitCount);
        return format.format(number);
    }
}
