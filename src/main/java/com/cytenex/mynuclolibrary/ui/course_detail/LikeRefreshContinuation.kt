/*
 * Only restarts the fragment's loader and touches no other state.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

internal fun SaasDiscussionFragment.likeRefreshContinuation() {
    restartLoader()
}
