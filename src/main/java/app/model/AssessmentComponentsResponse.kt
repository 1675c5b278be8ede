/*
 * Groups an assessment's settings, its sections and the earned marks into one immutable value.
 */
package app.model

/**
 * Unlike the Boolean flags, proctoring_required is held as a String.
 */
data class AssessmentComponentsResponse(
    val assessment_show_answer_result: Boolean,
    val assessment_show_result: Boolean,
    val assessment_time: String,
    val assessment_timer_required: Boolean,
    val assessment_title: String,
    val assessment_type: String,
    val is_locked: Boolean,
    val participant_seek_time: String,
    val proctoring_required: String,
    val section_list: List<Section>,
    val show_answer: Boolean,
    val status: String,
    val total_marks_earned: Int
)
