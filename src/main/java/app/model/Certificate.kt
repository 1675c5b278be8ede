/*
 * Immutable value holder for one earned certificate; equality covers all five fields.
 */
package app.model

data class Certificate(
    val cover_photo: String,
    val earned_date: String,
    val enc_certificate_id: String,
    val title: String,
    val generate_url: Boolean
)
