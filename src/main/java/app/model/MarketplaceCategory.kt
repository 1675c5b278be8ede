/*
 * Immutable record of five category strings; equality and copy cover all fields.
 */
package app.model

data class MarketplaceCategory(
    val category_id: String,
    val name: String,
    val parent: String,
    val slug: String,
    val value: String
)
