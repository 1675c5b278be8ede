/*
 * Suspend wrapper that fetches participant action items via the view model.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard

suspend fun participantActionItemsCoroutine(fragment: NewDashboardFragment) {
    fragment.viewModel.getParticipantActionItems()
}
