/*
 * Holds one assessment's settings, lock and unlock schedule, proctoring flags, sections and
 * attempt state as an immutable data class, with no behaviour beyond the equality, copy and string
 * forms Kotlin generates from every constructor property.
 */
package app.model

/**
 * Only assessment_time, outcome_fields, participant_attempt_list, welcome_msg and welcome_btn_text
 * may be null, so readers must check those; event_fdate and event_tdate are typed Any and need a
 * cast, and marks, counts and period values are Strings that callers must parse before doing
 * arithmetic.
 */
data class AssessmentOverview(
    val assessment_lock_period_required : String,
    val assessment_lock_period_type : String,
    val assessment_lock_period_value : String,
    val assessment_multiple_attempt : Boolean,
    val assessment_multiple_attempt_value : Int,
    val assessment_pass_marks : String,
    val assessment_show_answer_result : Boolean,
    val assessment_show_result : Boolean,
    val assessment_time : String?,
    val assessment_timer_required : Boolean,
    val assessment_title : String,
    val assessment_type : String,
    val assessment_unlock_period_required : String,
    val assessment_unlock_period_type : String,
    val assessment_unlock_period_value : String,
    val assigned_date : String,
    val course_fdate : String,
    val course_tdate : String,
    val custom_course : String,
    val duration_required : String,
    val event_fdate : Any,
    val event_tdate : Any,
    val event_type : String,
    val is_attempt_started : Boolean,
    val lock_datetime : String,
    val module_id : String,
    val multiple_attempt_tag : Boolean,
    val on_going_attempt_id : String,
    val outcome_fields: OutcomeFields?,
    val participant_attempt_list : List<ParticipantAttempt>?,
    val proctoring_attachment : String,
    val proctoring_required : Boolean,
    val proctoring_video : String,
    val section_count : String,
    val section_list : List<Section>,
    val timer_attempt_tag : Boolean,
    val unlock_datetime : String,
    val welcome_msg : String?,
    val welcome_btn_text : String?,
)
