/*
 * Keeps join time, leave time and time spent, all as strings.
 */
package app.model

data class TimeSpent(
    val join_time: String,
    val leave_time: String,
    val time_spent: String
)
