/*
 * Section grouping Question values, whose questionCount is a String stored apart from
 * question_list's size.
 */
package app.model

data class Section(
    val is_locked: Boolean,
    val question_list: List<Question>,
    val section_description: String,
    val section_id: String,
    val section_title: String,
    val questionCount: String
)
