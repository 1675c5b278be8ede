/*
 * Asks the view model to delete one comment, keyed by its post id and comment id.
 */
package com.cytenex.mynuclolibrary.ui.course_modules.lap

import app.model.CommentItem
import app.model.LapPost

suspend fun LapDiscussionFragment.deleteLapComment(
    item: LapPost,
    comment: CommentItem
) {
    viewModel.lapCommentDelete(
        item.enc_postid,
        comment.enc_comment_id
    )
}
