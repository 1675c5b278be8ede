/*
 * Suspends while the view model saves the attachment's time spent.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

internal suspend fun AttachmentDetailFragment.timeSpentSaveOnBackPressed() {
    viewModel.saveAttachmentTimeSpent()
}
