/*
 * Describes one ordered product with its ids, title, prices, currency, payment type and item
 * count.
 */
package app.model

/**
 * Discount, promocode and billing period are typed Any, so any value type fits them.
 */
data class OrderDetail(
    val bill_period: Any,
    val cover_photo: String,
    val currency: String,
    val discount: Any,
    val discount_type: Any,
    val item_count: String,
    val order_id: String,
    val original_price: String,
    val payment_type: String,
    val price: String,
    val product_id: String,
    val product_title: String,
    val promocode: Any,
    val promocode_id: Any,
    val short_desc: String
)
