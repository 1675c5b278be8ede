/*
 * Price held as amount and currency strings, with the amount kept as text.
 */
package app.model

data class UserPrice(
    val amount: String,
    val currency: String
)
