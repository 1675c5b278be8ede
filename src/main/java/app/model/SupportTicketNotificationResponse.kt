package app.model

/**
 * Each list element is a Notification2; status stays a raw string.
 */
data class SupportTicketNotificationResponse(
    val support_ticket_list: List<Notification2>,
    val status: String
)
