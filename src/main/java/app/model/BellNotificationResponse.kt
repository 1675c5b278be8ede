/*
 * Pairs a status string with a list of Notification values.
 */
package app.model

data class BellNotificationResponse(
    val notification_list: List<Notification>,
    val status: String
)
