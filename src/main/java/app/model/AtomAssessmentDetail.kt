/*
 * Immutable record of one module's text, launch link, and completion and launch flags.
 */
package app.model

data class AtomAssessmentDetail(
    val description: String,
    val disable_launch: Boolean,
    val link: String,
    val module_completed: Boolean,
    val module_id: String,
    val title: String
)
