/*
 * Hides the view-more progress bar so it takes no layout space.
 */
package com.cytenex.mynuclolibrary.ui.leader_board

import android.view.View

suspend fun LeaderBoardFragment.hideViewMoreProgress() {
    binding.pbViewMore.visibility = View.GONE
}
