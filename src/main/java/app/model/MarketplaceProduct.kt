/*
 * Describes one marketplace product entirely as String values; numbers such as price and
 * item_count stay as text.
 */
package app.model

/**
 * Only cover_photo, price and product_duraton may be null; the other fifteen properties must
 * always be given non-null values.
 */
data class MarketplaceProduct(
    val category_id: String,
    val cover_photo: String?,
    val created_at: String,
    val created_by: String,
    val id: String,
    val is_purchased: String,
    val item_count: String,
    val meta_description: String,
    val meta_keyword: String,
    val price: String?,
    val product_design: String,
    val product_duraton: String?,
    val product_settings: String,
    val product_testimonial: String,
    val short_desc: String,
    val slug: String,
    val status: String,
    val title: String
)
