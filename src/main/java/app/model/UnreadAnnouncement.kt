/*
 * Announcement data with message, title and previews; arl_id is Any?, accepting any value or null.
 */
package app.model

data class UnreadAnnouncement(
        val arl_id: Any?,
        val id: String,
        val message: String,
        val title: String,
        val userfiles_preview: List<UserfilesPreview>
)
