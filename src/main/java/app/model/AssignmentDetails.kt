package app.model

/**
 * assignment_data and isLocked are mutable yet part of equals and hashCode, so changing them
 * breaks lookup of an instance already used as a hash key.
 */
data class AssignmentDetails(
    val access_type: String,
    val assessment_date: String,
    val assessment_reviewed: Boolean,
    var assignment_data: AssignmentData?,
    val assignment_id: String,
    val content: String?,
    val consent_content: String?,
    val description: String,
    val file_extension: String,
    val file_name_new: String,
    val file_size: String,
    val file_type: String,
    val file_url: String,
    val folder: String,
    val is_consent_required: Boolean,
    val last_updated: String?,
    val lock_datetime: String?,
    val module_id: String,
    val sample_file: String,
    val submitted: Boolean,
    val title: String,
    val unlock_datetime: String,
    var isLocked: Boolean
)
