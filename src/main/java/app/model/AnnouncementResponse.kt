/*
 * Holds an announcement count, the announcement list, and a status string.
 */
package app.model

data class AnnouncementResponse(
    val announcements_count: Int,
    val announcements_list: List<Announcements>,
    val status: String
)
