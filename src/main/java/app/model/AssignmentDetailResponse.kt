/*
 * Holds an assignment's details, a lock flag and a status string.
 */
package app.model

data class AssignmentDetailResponse(
    val details: AssignmentDetails,
    val is_locked: Boolean,
    val status: String
)
