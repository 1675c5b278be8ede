/*
 * Pairs a CalendarSessionDetail with a status string as one immutable value.
 */
package app.model

data class CalendarSessionDetailResponse(
    val details: CalendarSessionDetail,
    val status: String
)
