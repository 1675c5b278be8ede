/*
 * Holds participant learning statistics: courses and leaderboard figures are Int, badges, hours,
 * posts and wallet points are String, and the report URL is nullable.
 */
package app.model

data class ParticipantStatisticDetails(
    val atom_assessment_report_url: String?,
    val badges: String,
    val certificates: String,
    val courses: Int,
    val hours_learned: String,
    val leaderboard_points: Int,
    val leaderboard_rank: Int,
    val posts: String,
    val wallet_point: String,
    val xoxoday: Boolean
)
