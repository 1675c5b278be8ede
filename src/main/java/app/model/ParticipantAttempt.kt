/*
 * Holds one attempt's ids, completion and marks-display flags, and its score, percentage and
 * result, all three kept as strings.
 */
package app.model

/**
 * participant_seek_time is typed Any, so it takes a value of any type.
 */
data class ParticipantAttempt(
    val attempt_id: Int,
    val enc_attempt_id: String,
    val is_completed: Boolean,
    val participant_seek_time: Any,
    val percentage: String,
    val result: String,
    val score: String,
    val show_marks: Boolean,
    val unit_type: String
)
