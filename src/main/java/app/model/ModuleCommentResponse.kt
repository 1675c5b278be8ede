/*
 * Bundles an editable comment list, an optional post, a status and a post_create flag.
 */
package app.model

data class ModuleCommentResponse(
    val comments: MutableList<PostComment>,
    val post: ModulePost?,
    val status: String,
    val post_create: Boolean
)
