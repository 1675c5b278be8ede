/*
 * Wraps a GenericSurvey with a status, a lock flag and nullable lock dates.
 */
package app.model

data class GenericSurveyResponse(
    val data: GenericSurvey,
    val status: String,
    val is_locked: Boolean,
    val unlock_date: String?,
    val lock_date: String?
)
