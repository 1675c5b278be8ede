/*
 * Pairs a LearningDetails value with a status string in one immutable record.
 */
package app.model

data class LearningStatisticResponse(
    val details: LearningDetails,
    val status: String
)
