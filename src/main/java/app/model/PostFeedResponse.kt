/*
 * Holds a post_count Int beside the posts list and a status string.
 */
package app.model

data class PostFeedResponse(
    val post_count: Int,
    val posts: List<Post>,
    val status: String
)
