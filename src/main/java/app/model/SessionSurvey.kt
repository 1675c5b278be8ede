/*
 * Links a survey attempt to its attendance, course, event, module and program IDs plus its
 * SessionDetails.
 */
package app.model

data class SessionSurvey(
    val attempt_id: String,
    val attendance_id: String,
    val course_id: String,
    val enc_id: String,
    val event_id: String,
    val module_id: String,
    val program_id: String,
    val session_details: SessionDetails
)
