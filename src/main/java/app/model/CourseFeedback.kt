/*
 * Holds two string identifiers for a course feedback entry, compared by value.
 */
package app.model

data class CourseFeedback(
    val enc_feedback_id: String,
    val id: String
)
