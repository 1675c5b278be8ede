/*
 * Holds one support ticket with its metadata, status and list of UvDeskThread entries.
 */
package app.model

/**
 * Of all fields, only tag may be null.
 */
data class SupportTicketDetail(
    val created_at: String,
    val created_by: String,
    val email_id: String,
    val id: String,
    val severity: String,
    val show_assign_ticket: Boolean,
    val status: String,
    val subject: String,
    val threads: List<UvDeskThread>,
    val tid: Int,
    val user_image: String,
    val tag: String?
)
