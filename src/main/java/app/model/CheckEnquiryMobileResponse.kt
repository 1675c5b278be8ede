/*
 * Holds a status, an exists flag and optional details, which may be null.
 */
package app.model

data class CheckEnquiryMobileResponse(
    val details: CheckEnquiryMobileDetail?,
    val exists: Boolean,
    val status: String
)
