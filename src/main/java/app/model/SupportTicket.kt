/*
 * Immutable support ticket record; user_image and tag are its only nullable fields.
 */
package app.model

data class SupportTicket(
    val created_at: String,
    val created_by: String,
    val email_id: String,
    val id: String,
    val status: String,
    val severity: String,
    val subject: String,
    val user_image: String?,
    val tag: String?
)
