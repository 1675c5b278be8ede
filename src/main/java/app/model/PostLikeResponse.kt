/*
 * Carries a like result; encPostId and iLiked can be reassigned after construction.
 */
package app.model

data class PostLikeResponse(
    val `is_gamification_point`: Boolean,
    val like_count: String,
    val point: Int,
    val status: String,
    var encPostId: String?,
    var iLiked : Boolean)
