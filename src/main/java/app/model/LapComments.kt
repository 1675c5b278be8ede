/*
 * Groups a list of CommentItem entries with a flag named required.
 */
package app.model

data class LapComments(
   val comments: List<CommentItem>,
   val required: Boolean
)
