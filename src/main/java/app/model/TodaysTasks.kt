/*
 * Holds three non-null integer counts, named call, personal_visit and test_ride.
 */
package app.model

data class TodaysTasks(
    val call: Int,
    val personal_visit: Int,
    val test_ride: Int
)
