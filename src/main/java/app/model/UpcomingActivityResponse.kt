/*
 * Pairs a list of UpcomingActivityWidget details with a status string.
 */
package app.model

data class UpcomingActivityResponse(
    val details: List<UpcomingActivityWidget>,
    val status: String
)
