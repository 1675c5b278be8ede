/*
 * Mirrors the ViewPager's position into the fragment's currentPage field.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard

import androidx.viewpager.widget.ViewPager

class PageChangeListener(
    private val fragment: NewDashboardFragment
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // The position here is the left-most page shown, so it changes during a swipe, not only
        // when the swipe settles.
        fragment.currentPage = position
    }

    override fun onPageSelected(position: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
}
