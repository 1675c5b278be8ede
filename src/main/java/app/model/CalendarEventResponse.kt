/*
 * Immutable value pairing a list of calendar events with a status string.
 */
package app.model

data class CalendarEventResponse(
    val events: List<CalendarEvent>,
    val status: String
)
