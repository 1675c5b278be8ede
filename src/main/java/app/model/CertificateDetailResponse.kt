/*
 * Carries a certificate's status and URL, plus a boolean refresh flag.
 */
package app.model

data class CertificateDetailResponse(
    val refresh: Boolean,
    val status: String,
    val url: String
)
