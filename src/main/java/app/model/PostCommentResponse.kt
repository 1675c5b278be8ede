/*
 * Carries a status, an Int comment count and one comment's details.
 */
package app.model

data class PostCommentResponse(
    val comment_count: Int,
    val comment_details: PostComment,
    val status: String
)
