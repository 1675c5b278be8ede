/*
 * Wraps a list of BadgeNotEarned items with a response status string.
 */
package app.model

data class UpcomingBadgeResponse(
    val badge_not_earned: List<BadgeNotEarned>,
    val status: String
)
