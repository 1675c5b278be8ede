/*
 * Sends a resume request for a course's action item through the fragment's view model, tagged with
 * the course title.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard

import app.model.CourseDetails
import okhttp3.RequestBody

suspend fun courseDetailResumeCoroutine(
    item: CourseDetails,
    fragment: NewDashboardFragment,
    body: RequestBody
) {
    // With no action item, no request is made.
    item.actionItem?.let {
        fragment.viewModel.courseProgramResume(
            item.actionItem?.enc_id!!,
            body,
            it,
            item.course_title
        )
    }
}
