/*
 * Holds pricing type and product id, with pricing and subitems typed as Any.
 */
package app.model

data class Price(
    val pricing: List<Any>,
    val pricing_type: String,
    val product_id: String,
    val subitems: List<Any>
)
