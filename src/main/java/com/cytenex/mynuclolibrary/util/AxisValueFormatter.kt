package com.cytenex.mynuclolibrary.util

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.DecimalFormat

/**
 * Labels a chart's value axis without trailing zeros: 3.0 shows "3", 2.5 shows "2.5".
 */
class AxisValueFormatter : ValueFormatter() {
    private val format = DecimalFormat("#.##")

    override fun getAxisLabel(value: Float, axis: AxisBase?): String = format.format(value)
}
