/*
 * Holds one course's details in a single record: descriptive text, dates, progress figures,
 * resource lists, courseware components and certificate data.
 */
package app.model

/**
 * As a data class, equals, hashCode and copy use every constructor property. courseware_components
 * and actionItem are var, and the list is mutable, so changing them changes an existing instance's
 * equality and hash.
 */
data class CourseDetails(
    val additional_resource_list: List<ResourceList>,
    val category: String?,
    val course_description: String?,
    val course_duration: String?,
    val course_id: String,
    val course_feedback_check:Boolean,
    val course_locked:Boolean,
    val course_requirements: String?,
    val course_resource_list: Any,
    val course_short_description: String?,
    val course_title: String,
    val course_what_ilearn: String,
    var courseware_components :  MutableList<CoursewareComponent>,
    val cover_photo: String,
    val difficulty_type: String,
    val duration_required: String,
    val enc_course_id: String,
    val enc_event_id: String,
    val end_date: String?,
    val module_count: Int,
    val percentage_completed: Int,
    val post_enc_id: String,
    val start_date: String?,
    val teachers: List<Any>,
    val time_spent: String?,
    val user_resource_list: List<ResourceList>,
    val generate_certificate : Boolean,
    val certificate_preview_id: CertificateData?,
    val certificate_generation_id: String?,
    val overall_gamification: Int,
    val is_certificate_exits: Boolean,
    val certificate_data: List<CertificateData>,
    var actionItem : ActionItem?
)
