package model

data class ReadStatusUpdateModel(
    val enc_module_id: String?,
    val enc_id: String?,
    val watched_duration: String,
    val total_duration: String,
    val ended_at: String?,
    val started_at: String?,
    val isCompleted: String,
    val isLastModule: Boolean,
    val attempt_id: String?
)
