/*
 * Holds the fields of one course record as a value object, where only the completion percentage
 * and completion status can be reassigned after construction, and every other property stays fixed
 * once the object is built.
 */
package app.model

/**
 * As a data class, equals, hashCode, toString and copy cover every constructor property, so
 * updating completion_percentage or completion_status changes equality and hash results;
 * copy(completion_percentage = 50) returns a new instance and leaves the original unchanged.
 */
data class CourseListVo(
    val access_interval_required: String?,
    val access_interval_type: String?,
    val access_interval_value: String?,
    val action_enable: Boolean,
    val category: String?,
    var completion_percentage: Int,
    var completion_status: String?,
    val course_assigned_date: String?,
    val course_cover_photo: String?,
    val course_duration: String?,
    val course_locked: Boolean,
    val course_lock: Boolean,
    val course_lock_message: String?,
    val course_id: String?,
    val attempt_id: String?,
    val course_preview_videourl: String?,
    val course_short_description: String?,
    val course_title: String?,
    val course_type: String?,
    val cp_id: String?,
    val created_from: String?,
    val custom_course: String?,
    val difficulty_type: String?,
    val duration_required: Int,
    val enc_id: String?,
    val enc_module_id: String?,
    val event_id: String?,
    val fdate: String?,
    val item_cover_photo: String?,
    val item_description: String?,
    val item_duration: String?,
    val item_preview_video: String?,
    val item_title: String?,
    val last_updated_date: String?,
    val last_updated: String?,
    val mandatory_course: Boolean,
    val program_cover_photo: String?,
    val program_duration_est: String?,
    val program_id: String?,
    val program_preview_videourl: String?,
    val remaining_days: String?,
    val short_description: String?,
    val start_date: String?,
    val end_date: String?,
    val tdate: String?,
    val title: String?,
    val total_time_spent: String?
)
