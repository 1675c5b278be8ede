/*
 * Holds an activity list, a separate string count that the list does not derive, and a status.
 */
package app.model

data class SuzukiTasksResponse(
        val activity_count: String,
        val activity_list: List<SuzukiActivity>,
        val status: String
)
