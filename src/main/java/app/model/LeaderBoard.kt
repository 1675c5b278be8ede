/*
 * Pairs the full leaderboard entry list with the current user's own entry.
 */
package app.model

data class LeaderBoard(val all: MutableList<LeaderBoardVo>, val current_user: LeaderBoardVo) {
}
