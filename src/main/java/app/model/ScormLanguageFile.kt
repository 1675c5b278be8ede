/*
 * Describes one language variant of a SCORM item: its language code and name, identifiers, title
 * and URL.
 */
package app.model

data class ScormLanguageFile(
    val lang_code: String,
    val lang_name: String,
    val module_id: String,
    val scorm_id: String,
    val scorm_local_id: String,
    val scorm_title: String,
    val scorm_url: String
)
