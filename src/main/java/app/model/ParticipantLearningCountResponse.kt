/*
 * Pairs one ParticipantLearningCount payload with a status string in a single response object.
 */
package app.model

data class ParticipantLearningCountResponse(
        val details: ParticipantLearningCount,
        val status: String
)
