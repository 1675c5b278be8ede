/*
 * Loads the Naandi action items first, then the multiple-course list, through the fragment's view
 * model.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi

suspend fun naandiDashboardFragmentLoader(fragment: NaandiDashboardFragment){
    fragment.viewModel.getNaandiParticipantActionItems()
    fragment.viewModel.naandiParticipantMultipleCourseList()
}
