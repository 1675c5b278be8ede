/*
 * Describes one leaderboard entry; top3List nests entries of this same type, and xoxo_detail
 * defaults to null when omitted.
 */
package app.model

data class LeaderBoardVo(
    val location: String?,
    val name: String,
    val points: String?,
    val last_90_points_earned: String?,
    val email_id: String,
    val profile_pic_small: String?,
    val serialNo: Int,
    val user_id: String,
    val top3List: List<LeaderBoardVo>?,
    val isTop3: Boolean,
    val xoxo_detail: XoxoDetail? = null
)
