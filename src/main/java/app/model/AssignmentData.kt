/*
 * Holds one assignment's record as an immutable value, keeping dates, scores and results as plain
 * strings alongside its questions and outcome data.
 */
package app.model

/**
 * Only the comments, assessment status and outcome fields may be null, and the generated equality
 * compares every field, including the question list.
 */
data class AssignmentData(
    val assessment_comments: String?,
    val assessment_date: String,
    val assessment_questions: List<AssignmentQuestionItem>,
    val assessment_result: String,
    val assessment_score: String,
    val assessment_status: String?,
    val assignment_id: String,
    val content: String,
    val course_id: String,
    val file_url: String,
    val last_updated: String,
    val module_completion: String,
    val module_id: String,
    val module_settings: String,
    val outcome_fields: OutcomeFields?,
    val status: String
)
