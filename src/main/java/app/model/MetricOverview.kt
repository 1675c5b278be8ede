/*
 * Carries dates, approval settings, attempt history and seek and time-spent values as one
 * immutable value; the strings may be null, but the Boolean flags never are.
 */
package app.model

/**
 * event_fdate and event_tdate are typed Any?, so callers must check their runtime type before use.
 */
data class MetricOverview(val assigned_date: String?, val course_fdate: String?, val course_tdate: String?, val custom_course: String?, val duration_required: String?, val event_fdate: Any?, val event_tdate: Any?, val event_type: String?, val generic_description: String?, val generic_title: String?, val id: String?, val is_attempt_started: Boolean, val is_date_added: Boolean, val is_question_required: Boolean, val metric_resubmission_required: Boolean, val metric_approval_required: Boolean, val metric_approval_role_value: String?, val metric_multiple_attempt: Boolean, val metric_multiple_attempt_value: String?, val module_id: String?, val on_going_attempt_id: String?, val attempt_list: List<AttemptItem>?, val seek_time: String?, val time_spend_already: String?)
