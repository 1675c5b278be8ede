/*
 * Pairs a single CommentItem, held as details, with a status string.
 */
package app.model

data class LapCommentResponse (val details: CommentItem,
                               val status: String)
