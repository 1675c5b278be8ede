/*
 * Holds one program's details as a single record: descriptive text and optional dates, its
 * courses, extra resources and certificate entries. Every field is fixed at construction except
 * actionItem, which can be reassigned later.
 */
package app.model

/**
 * Fields typed Any accept any non-null value, so readers must check the runtime type before use.
 * course_count and program_duration are Strings, while percentage_completed and
 * overall_gamification are Ints. The generated equals, hashCode and copy include the mutable
 * actionItem.
 */
data class ProgramDetails(
    val additional_resource_list: List<ResourceList>,
    val category: String?,
    val certificate_id: Any,
    val certification_required: String,
    val course_count: String,
    val course_list: List<ProgramCourseVo>,
    val course_locked: Boolean,
    val cover_photo: String,
    val difficulty_type: String?,
    val enc_program_id: String,
    val end_date: String?,
    val percentage_completed: Int,
    val post_enc_id: String,
    val enc_event_id: String,
    val program_duration: String,
    val program_long_description: String?,
    val program_preview_videourl: String,
    val program_requirements: String?,
    val program_welcome_msg: Any,
    val program_what_ilearn: String?,
    val short_description: String?,
    val start_date: String?,
    val time_spent: String?,
    val title: String,
    val user_review_status: Any,
    val overall_gamification: Int,
    val is_certificate_exits: Boolean,
    val certificate_preview_id: List<CertificateData>,
    val certificate_data: List<CertificateData>,
    var actionItem: ActionItem? ,
)
