/*
 * Holds a completed course's title, cover photo, completion and update strings.
 */
package app.model

data class CourseFeedbackDetail(
    val completed_date: String,
    val course_cover_photo: String?,
    val course_program_title: String,
    val last_updated: String
)
