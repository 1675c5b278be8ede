/*
 * Pushes the fragment's current course list and date format into its dashboard adapter.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard

fun dashboardCourseListUpdater(fragment: NewDashboardFragment) {
    fragment.dashboardCourseListAdapter.updateData(
        fragment.mainCourseList,
        fragment.dateFormat
    )
}
