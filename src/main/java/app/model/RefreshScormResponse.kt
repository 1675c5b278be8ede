/*
 * Bundles ScormData with message and status strings and the user_completed_scorm Boolean flag.
 */
package app.model

data class RefreshScormResponse(
    val data: ScormData,
    val message: String,
    val status: String,
    val user_completed_scorm: Boolean
)
