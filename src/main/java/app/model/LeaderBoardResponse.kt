/*
 * Wraps one LeaderBoard value under the single property leader_board.
 */
package app.model

data class LeaderBoardResponse(
    val leader_board: LeaderBoard
)
