/*
 * Bundles one AtomAssessmentDetail payload with a status string in a single value.
 */
package app.model

data class AtomAssessmentDetailResponse(
    val details: AtomAssessmentDetail,
    val status: String
)
