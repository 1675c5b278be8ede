/*
 * Holds session titles, a name, a date and start and end times, all as unparsed strings.
 */
package app.model

data class SessionDetails(
    val course_title: String,
    val session_title: String,
    val name: String,
    val date: String,
    val start_time: String,
    val end_time: String
)
