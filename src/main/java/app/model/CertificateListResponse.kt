/*
 * Carries a certificate list reply: a count, the certificates and a raw status string.
 */
package app.model

data class CertificateListResponse(
    val certificates_count: Int,
    val certificates_list: List<Certificate>,
    val status: String
)
