/*
 * Reloads the participant course list using the fragment's current params.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard

suspend fun programRefreshCoroutine(fragment: NewDashboardFragment) {
    fragment.viewModel.dashboardParticipantCourseList(fragment.getParams(), false)
}
