/*
 * Holds whole-number counts for calls, personal visits and test rides.
 */
package app.model

data class PendingTasks(
    val call: Int,
    val personal_visit: Int,
    val test_ride: Int
)
