/*
 * Immutable value holding a badge's company, file, target and title strings.
 */
package app.model

data class BadgeNotEarned(
    val company_id: String,
    val filename: String,
    val target: String,
    val title: String
)
