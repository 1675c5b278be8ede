/*
 * Holds a launch URL, the language files on offer and two per-user boolean flags.
 */
package app.model

data class ScormDetail(
    val language_exists: Boolean,
    val language_list: List<ScormLanguageFile>,
    val launch_url: String,
    val user_completed_scorm: Boolean,
    val read_instruction: Boolean
)
