/*
 * Certificate record; value is its only var, so its generated equality and hashCode change
 * whenever value is reassigned.
 */
package app.model

data class CertificateData(
    val certificate_title: String,
    val id: String,
    val image: String?,
    var value: String?,
    val thumbnail: String?,
    val message: String
) {

}
