/*
 * Has the view model update read status for encId and encModuleId.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

internal suspend fun AttachmentDetailFragment.readStatusUpdateOnReady() {
    viewModel.attachmentReadStatusUpdate(encId, encModuleId)
}
