/*
 * Immutable audio record; seek_time is the only numeric field, and all others are strings.
 */
package app.model

data class Audio(
    val completed: String,
    val course_id: String,
    val module_id: String,
    val module_required: String,
    val seek_time: Int,
    val streamid: String,
    val title: String,
    val url: String,
    val user_id: String
)
