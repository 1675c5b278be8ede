/*
 * Groups three string identifiers, each nullable, so any may be absent.
 */
package app.model

data class EventSessionSurveyIDs(
    val enc_id: String?,
    val enc_module_id: String?,
    val attempt_id: String?
)
