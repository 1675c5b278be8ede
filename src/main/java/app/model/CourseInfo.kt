package app.model

/**
 * Only cover_photo and duration may be null; the other fields are required.
 */
data class CourseInfo(
    val course_short_description: String,
    val course_title: String,
    val cover_photo: String?,
    val duration: String?,
    val enc_id: String
)
