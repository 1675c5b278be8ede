/*
 * Requests the posts list again with whatever getParams() currently returns.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

internal suspend fun SaasDiscussionFragment.feedRefreshContinuation() {
    viewModel.postsList(getParams())
}
