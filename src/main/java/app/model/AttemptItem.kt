/*
 * Carries one attempt's data as plain, unparsed text values.
 */
package app.model

/**
 * Every one of the eight properties is a nullable String, so readers must handle null.
 */
data class AttemptItem(
    val attempt_id: String?,
    val enc_attempt_id : String?,
    val is_module_completed : String?,
    val manager_rating : String?,
    val manager_comment : String?,
    val start_date : String?,
    val end_date : String?,
    val module_status : String?
)
