/*
 * Pairs a nullable duration string with a non-null list of TimeSpent entries.
 */
package app.model

data class SessionTimeSpent(
    val duration: String?,
    val time_spents:List<TimeSpent>
)
