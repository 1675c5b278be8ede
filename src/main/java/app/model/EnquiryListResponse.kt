/*
 * Holds untyped enquiries, a status, and a total count stored as text.
 */
package app.model

data class EnquiryListResponse(
    val enquiries: List<Any>,
    val status: String,
    val total_count: String
)
