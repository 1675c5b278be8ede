/*
 * Holds one metric record as a value type with no logic of its own: dates, titles, ratings,
 * approval and attempt settings, plus nested answers, units and manager comments.
 */
package app.model

/**
 * As a data class, its equality, hashing, copy and toString use every constructor property. Most
 * scalar fields are nullable. All Boolean flags except all_attempt_approval_required, and all four
 * lists, are non-null. The two event date fields are typed Any?, so they accept values of any
 * type.
 */
data class MetricComponents(
    val all_attempt_approval_required: Boolean?,
    val assigned_date: String?,
    val course_fdate: String?,
    val course_tdate: String?,
    val custom_course: String?,
    val duration_required: String?,
    val end_date: String?,
    val event_fdate: Any?,
    val event_tdate: Any?,
    val event_type: String?,
    val generic_description: String?,
    val generic_title: String?,
    val id: String?,
    val is_question_required: Boolean,
    val manager_rating: String?,
    val metric_answers: List<MetricAnswer>,
    val metric_approval_role_value: String?,
    val metric_approval_required: Boolean,
    val metric_module_completed: Boolean,
    val metric_multiple_attempt: Boolean,
    val metric_multiple_attempt_value: String?,
    val metric_rating: String?,
    val metric_resubmission_required: Boolean,
    val metric_units: List<MetricUnit>,
    val module_id: String?,
    val seek_time: String?,
    val start_date: String?,
    val is_metric_approval_comment: Boolean,
    val is_metric_resubmission_comment: Boolean,
    val manager_approval_comments: List<ManagerComment>,
    val manager_resubmission_comments: List<ManagerComment>
)
