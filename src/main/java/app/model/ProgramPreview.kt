/*
 * Holds one immutable set of program preview values as a data class, with no behaviour beyond the
 * equality, hashing, copy and string forms Kotlin generates.
 */
package app.model

/**
 * Fields typed Any accept any non-null object, so readers must cast them. Only cover_photo,
 * program_category and program_duration may be null, and course_count is the one numeric field.
 * Flags such as is_archived are strings; only recalculate_completion_status is a Boolean.
 */
data class ProgramPreview(
    val certificate_id: Any,
    val certificate_name: Any,
    val certification_required: String,
    val code: String,
    val course_count: Int,
    val course_order: String,
    val cover_photo: String?,
    val description: String,
    val difficulty_level: String,
    val difficulty_type: String,
    val duration: String,
    val enc_library_program_id: String,
    val id: String,
    val is_archived: String,
    val long_description: String,
    val meta_description: String,
    val meta_keywords: String,
    val meta_tags: String,
    val preview_videourl: Any,
    val program_category: String?,
    val program_code: String,
    val program_duration: String?,
    val program_preview_type: Any,
    val program_welcome_msg: Any,
    val published_date: String,
    val recalculate_completion_status: Boolean,
    val requirements: String,
    val slug: String,
    val status: String,
    val title: String,
    val what_ilearn: String
)
