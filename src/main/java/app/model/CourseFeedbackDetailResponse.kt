/*
 * Pairs one course feedback detail with a status string.
 */
package app.model

data class CourseFeedbackDetailResponse(
    val details : CourseFeedbackDetail,
    val status : String
)
