/*
 * Pairs a status string with the participant statistics details in one immutable value.
 */
package app.model

data class ParticipantStatisticResponse(
    val details: ParticipantStatisticDetails,
    val status: String
)
