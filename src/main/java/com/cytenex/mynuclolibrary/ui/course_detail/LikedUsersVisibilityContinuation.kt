/*
 * Swaps the progress container for the likes list by toggling the visibility of both views.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.view.View

internal fun SaasDiscussionFragment.likedUsersVisibilityContinuation() {
    binding.likesRecyclerView.visibility = View.VISIBLE
    binding.rlProgressContainer.visibility = View.GONE
}
