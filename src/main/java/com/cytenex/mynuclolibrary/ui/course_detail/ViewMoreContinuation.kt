package com.cytenex.mynuclolibrary.ui.course_detail

internal suspend fun SaasDiscussionFragment.viewMoreContinuation() {
    // Same request as feedRefreshContinuation; only params decides what is fetched.
    viewModel.postsList(params)
}
