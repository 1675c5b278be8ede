/*
 * Wraps one ProgramDetails value together with a status string.
 */
package app.model

data class ProgramDetailResponse(
    val program_details: ProgramDetails,
    val status: String
)
