/*
 * Wraps a single enc_id string, and its toString labels the value Data rather than EncodedId.
 */
package app.model

data class EncodedId(
    val enc_id: String
) {
    override fun toString(): String = "Data(enc_id=$enc_id)"
}
