/*
 * Carries a list of LikedUser entries together with a status string.
 */
package app.model

data class LikedUsersResponse(
    val data: List<LikedUser>,
    val status: String
)
