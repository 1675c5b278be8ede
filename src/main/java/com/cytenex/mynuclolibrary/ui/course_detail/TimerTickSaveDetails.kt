/*
 * Passes ids, totalTimeSpent and attemptId to the view model's timer-details save.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

internal suspend fun AttachmentDetailFragment.timerTickSaveDetails() {
    viewModel.saveAttachmentTimerDetails(encId, encModuleId, totalTimeSpent, attemptId)
}
