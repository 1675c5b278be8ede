/*
 * Records who created an enquiry, when, and its enquiry number, all as strings.
 */
package app.model

data class CheckEnquiryMobileDetail(
    val created_by: String,
    val created_date: String,
    val enquiry_number: String
)
