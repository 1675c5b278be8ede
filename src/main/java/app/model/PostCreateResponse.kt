/*
 * Holds a single Post as details, alongside a status string.
 */
package app.model

data class PostCreateResponse(
    val details: Post,
    val status: String
)
