/*
 * Asks the dashboard's view model to resume a program's action item under the program title; a
 * program without an action item is skipped.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi

import app.model.ProgramDetails
import okhttp3.RequestBody

suspend fun programResumeCoroutine(
    item: ProgramDetails,
    fragment: NaandiDashboardFragment,
    emptyBody: RequestBody,
) {
    if (item.actionItem != null) {
        // The action item's enc_id must be non-null, or the !! throws here.
        fragment.viewModel.courseProgramResume(
            item.actionItem!!.enc_id!!,
            emptyBody,
            item.actionItem!!,
            item.title,
        )
    }
}
