/*
 * Holds one option; answer, match_choice and isDragged stay mutable.
 */
package app.model

data class MatchOption(
    var answer: String,
    val max: Int,
    val min: Int?,
    val option_id: String,
    val right_label: String,
    val title: String,
    val unit: String,
    val extension: String?,
    val url: String?,
    val correct: String?,
    var match_choice: String?,
    var isDragged: Boolean
) {
    /**
     * Overrides the data-class default so string conversion yields only title.
     */
    override fun toString(): String {
        return title
    }
}
