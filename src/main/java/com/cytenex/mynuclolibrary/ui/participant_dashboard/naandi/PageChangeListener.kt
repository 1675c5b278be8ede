/*
 * Keeps the dashboard fragment's currentPage in step with the view pager while its pages scroll.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi

import androidx.viewpager.widget.ViewPager

class PageChangeListener(private val fragment: NaandiDashboardFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
        // The position given here is the first page shown, so it can change mid-drag before a page
        // is selected.
        fragment.currentPage = position
    }

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
