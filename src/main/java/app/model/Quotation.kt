/*
 * Immutable record of the customer, dealer and vehicle fields for one quotation.
 */
package app.model

/**
 * ex_showroom_price is a String, so any numeric use needs parsing.
 */
data class Quotation(
    val color: String,
    val customer_email: String,
    val customer_mobile: String,
    val customer_name: String,
    val dealer_city: String,
    val dealer_email: String,
    val dealer_mobile: String,
    val dealer_name: String,
    val dealer_state: String,
    val ex_showroom_price: String,
    val model: String,
    val variant: String
)
