/*
 * Pairs a status string with a list of leaderboard entries.
 */
package app.model

data class LeaderBoardAllResponse(
    val status: String,
    val leader_board: List<LeaderBoardVo>
)
