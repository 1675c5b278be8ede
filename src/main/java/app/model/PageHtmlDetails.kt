/*
 * Holds one module page's text, ids, completion and countdown flags, and two optional time
 * strings.
 */
package app.model

data class PageHtmlDetails(
    val attempt_id: String,
    val description: String,
    val module_completed: Boolean,
    val module_id: String,
    val title: String,
    val time_spend_already: String?,
    val is_countdown_needed: Boolean,
    val module_min_time: String?
)
