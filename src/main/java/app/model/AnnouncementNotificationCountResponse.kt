/*
 * Holds three non-null unread Int counts together with a status string.
 */
package app.model

data class AnnouncementNotificationCountResponse(
    val announcment_unread_count: Int,
    val notification_unread_count: Int,
    val support_tickets_unread_count: Int,
    val status: String
)
