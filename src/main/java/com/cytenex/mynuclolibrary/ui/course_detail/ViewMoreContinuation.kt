package com.cytenex.mynuclolibrary.ui.course_detail

internal suspend fun SaasDiscussionFragment.viewMoreContinuation() {
    // Same request as feedRefreshContinuation; only getParams() decides what is fetched.
    viewModel.postsList(getParams())
}
