/*
 * Pairs a status string with a non-null list of BadgeInfo entries.
 */
package app.model

data class EarnedBadgeResponse(
    val badge_info: List<BadgeInfo>,
    val status: String
)
