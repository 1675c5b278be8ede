/*
 * Requests leaderboard data with the fragment's current params, passing false as the flag.
 */
package com.cytenex.mynuclolibrary.ui.leader_board

suspend fun LeaderBoardFragment.courseLeaderBoardFetch() {
    viewModel.allLeaderBoard(getParams(), false)
}
