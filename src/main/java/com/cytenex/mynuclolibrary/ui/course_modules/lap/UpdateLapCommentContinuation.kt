/*
 * Replaces a comment's text with the new message through the view model.
 */
package com.cytenex.mynuclolibrary.ui.course_modules.lap

import app.model.CommentItem

suspend fun LapDiscussionFragment.updateLapComment(
    comment: CommentItem,
    message: String
) {
    viewModel.lapUpdateComment(comment.enc_comment_id, message)
}
