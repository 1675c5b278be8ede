/*
 * Immutable result carrying an optional assessment overview, a lock flag and a status string.
 */
package app.model

data class AssessmentOverviewResponse(
        val assessment_overview: AssessmentOverview?,
        val is_locked: Boolean,
        val status: String
)
