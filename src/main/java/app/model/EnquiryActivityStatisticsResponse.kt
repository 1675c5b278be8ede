/*
 * Combines EnquiryActivityDetails with a status string; neither property is declared nullable.
 */
package app.model

data class EnquiryActivityStatisticsResponse(
    val details: EnquiryActivityDetails,
    val status: String
)
