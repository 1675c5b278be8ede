/*
 * Pairs an EnquiryStatistics payload with a status string in one immutable value.
 */
package app.model

data class EnquiryResponse(
    val statistics: EnquiryStatistics,
    val status: String
)
