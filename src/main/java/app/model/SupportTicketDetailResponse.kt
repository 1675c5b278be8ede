/*
 * Wraps one support ticket's details together with a raw status string.
 */
package app.model

data class SupportTicketDetailResponse(
    val details: SupportTicketDetail,
    val status: String
)
