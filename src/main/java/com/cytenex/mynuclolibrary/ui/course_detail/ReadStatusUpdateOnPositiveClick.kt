/*
 * Logs, then has the view model update the attachment read status for encId and encModuleId.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import com.cytenex.mynuclolibrary.util.AppLogger

internal suspend fun AttachmentDetailFragment.readStatusUpdateOnPositiveClick() {
    AppLogger.d("FileType @Download calling attachmentReadStatusUpdate API")
    viewModel.attachmentReadStatusUpdate(encId, encModuleId)
}
