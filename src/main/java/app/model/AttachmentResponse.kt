/*
 * Immutable data class for one course attachment record: file details, an embedded Form,
 * completion and timing values (some typed Any) and status strings.
 */
package app.model

data class AttachmentResponse(
    val attachment_download: Boolean,
    val attachment_file: String,
    val course_attachment_id: Any,
    val course_id: String,
    val filename: String,
    val form: Form,
    val form_src: String,
    val id: String,
    val image_thumbnail: Any,
    val is_completion_criteria: String,
    val min_time: Any,
    val module_completed: Boolean,
    val module_duration: Any,
    val module_learning_type: String,
    val module_required: String,
    val status: String,
    val title: String,
    val total_time_spent: String
)
