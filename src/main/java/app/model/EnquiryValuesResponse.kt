/*
 * Pairs a status string with one EnquiryValues payload; equality compares both.
 */
package app.model

data class EnquiryValuesResponse(
    val status: String,
    val values: EnquiryValues
)
