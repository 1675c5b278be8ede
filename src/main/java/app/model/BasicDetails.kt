/*
 * Immutable product record where only cover_photo may be null, both meta fields are typed Any, and
 * item_count is kept as a String.
 */
package app.model

data class BasicDetails(
    val category: String,
    val category_title: String,
    val cover_photo: String?,
    val created_at: String,
    val created_by: String,
    val item_count: String,
    val meta_description: Any,
    val meta_keyword: Any,
    val product_design: String,
    val product_id: String,
    val short_desc: String,
    val slug: String,
    val status: String,
    val title: String
)
