/*
 * Groups a client key, a mode and a secret key, all as non-null strings.
 */
package app.model

data class StripeKeys(
    val client_key: String,
    val mode: String,
    val secret_key: String
)
