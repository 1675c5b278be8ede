// Stand-in for zhpan's IndicatorView: a centred row of page marks for a ViewPager, the current page's mark in
// the checked colour; it follows the pager as pages change.
package com.zhpan.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var sliderWidth = 10 * resources.displayMetrics.density
    private var sliderHeight = 5 * resources.displayMetrics.density
    private var slideMode = 0
    private var indicatorStyle = 0
    private var normalColor = Color.LTGRAY
    private var checkedColor = Color.DKGRAY
    private var pager: ViewPager? = null

    fun setSliderWidth(width: Float) { sliderWidth = width }
    fun setSliderHeight(height: Float) { sliderHeight = height }
    fun setSlideMode(mode: Int) { slideMode = mode }
    fun setIndicatorStyle(style: Int) { indicatorStyle = style }
    fun setNormalColor(color: Int) { normalColor = color }
    fun setCheckedColor(color: Int) { checkedColor = color }

    fun setupWithViewPager(viewPager: ViewPager) {
        pager = viewPager
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = invalidate()
        })
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val viewPager = pager ?: return
        val count = viewPager.adapter?.count ?: 0
        // Marks are sliderWidth wide with a gap of half that between them.
        var left = (width - (count * sliderWidth + (count - 1) * sliderWidth / 2)) / 2
        val top = (height - sliderHeight) / 2
        for (i in 0 until count) {
            paint.color = if (i == viewPager.currentItem) checkedColor else normalColor
            canvas.drawRoundRect(left, top, left + sliderWidth, top + sliderHeight, sliderHeight / 2, sliderHeight / 2, paint)
            left += sliderWidth * 1.5f
        }
    }
}
