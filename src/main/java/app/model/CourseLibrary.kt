/*
 * Immutable record of one course-library entry, mixing course, event and program fields under
 * snake_case property names.
 */
package app.model

/**
 * Only the two cover photos and the two duration fields may be null; course_count is an Int, while
 * module_count and points stay Strings.
 */
data class CourseLibrary(
    val category_id: String,
    val course_count: Int,
    val course_cover_photo: String?,
    val course_duration: String?,
    val course_id: String,
    val course_library_access: String,
    val course_short_description: String,
    val course_title: String,
    val course_type: String,
    val created_date: String,
    val created_from: String,
    val custom_course: String,
    val duration_required: String,
    val enc_course_id: String,
    val event_id: String,
    val event_title: String,
    val event_type: String,
    val fdate: String,
    val module_count: String,
    val points: String,
    val program_cover_photo: String?,
    val program_id: String,
    val short_description: String,
    val tdate: String,
    val title: String,
    val duration: String?
)
