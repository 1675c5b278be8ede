package app.model

/**
 * Each list element is a Notification; status stays a raw string.
 */
data class SupportTicketNotificationResponse(
    val support_ticket_list: List<Notification>,
    val status: String
)
