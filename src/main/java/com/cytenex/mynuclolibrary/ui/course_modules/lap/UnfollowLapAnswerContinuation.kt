package com.cytenex.mynuclolibrary.ui.course_modules.lap

import app.model.LapPost

suspend fun LapDiscussionFragment.unfollowLapAnswer(item: LapPost) {
    // Nothing to unfollow when the post carries no follow id
    val followId = item.user_post_follow_id ?: return
    // Reached only with a non-null user_post_follow_id, paired with enc_postid.
    viewModel.unFollowLapAnswer(item.enc_postid, followId)
}
