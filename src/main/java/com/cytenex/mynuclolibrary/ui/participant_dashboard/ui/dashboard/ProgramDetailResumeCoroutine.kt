/*
 * Sends a resume request for a program's action item through the view model, using the program
 * title; skipped when actionItem is null.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard

import app.model.ProgramDetails
import okhttp3.RequestBody

suspend fun programDetailResumeCoroutine(
    item: ProgramDetails,
    fragment: NewDashboardFragment,
    body: RequestBody
) {
    item.actionItem?.let {
        fragment.viewModel.courseProgramResume(
            item.actionItem?.enc_id!!,
            body,
            it,
            item.title
        )
    }
}
