/*
 * Logs the scroll-triggered call, then requests leaderboard data with current params and the flag
 * true.
 */
package com.cytenex.mynuclolibrary.ui.leader_board

import com.cytenex.mynuclolibrary.util.AppLogger

suspend fun LeaderBoardFragment.leaderBoardScrollFetch() {
    AppLogger.d("Called llContent onscroll")
    viewModel.allLeaderBoard(
        getParams(), true)
}
