/*
 * Applies a comment response. It updates the post's stored comment count, stores the comment under
 * its feed id, shows a confirmation toast and restarts the fragment's loader.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.widget.Toast
import com.cytenex.mynuclolibrary.data.model.FeedsCommentVo
import com.cytenex.mynuclolibrary.data.model.PostFeedsVo
import com.cytenex.mynuclolibrary.util.AppLogger
import app.model.PostCommentResponse
import resources.R

/**
 * Every requireContext call here throws if the fragment is detached, so this must run while the
 * fragment is attached.
 */
internal fun postCommentContinuation(commentsResponse: PostCommentResponse, fragment: SaasDiscussionFragment) {
    AppLogger.d("Comment FeedId 2 :" + commentsResponse.comment_details.feedId)
    PostFeedsVo.updateCommentCount(
        fragment.requireContext(),
        commentsResponse.comment_details.feedId,
        commentsResponse.comment_count
    )
    FeedsCommentVo.insertFeedsCommentVo(
        fragment.requireContext(),
        commentsResponse.comment_details,
        commentsResponse.comment_details.feedId
    )
    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.comment_added_successfully), Toast.LENGTH_SHORT)
        .show()
    fragment.restartLoader()
}
