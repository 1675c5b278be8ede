/*
 * Immutable value for one announcement, compared and copied by all its constructor properties.
 */
package app.model

/**
 * Three id fields take Any, so any non-null type fits.
 */
data class Announcements(
    val announced_by: String,
    val assign_type: String,
    val course_id: Any,
    val date: String,
    val deleteStatus: Boolean,
    val editStatus: Boolean,
    val enc_id: String,
    val event_id: Any,
    val message: String,
    val program_id: Any,
    val publish: String,
    val read_status: String,
    val title: String,
    val userfiles: List<String>,
    val userfiles_preview: List<UserfilesPreview>
)
