/*
 * Carries a list of MarketplaceProduct items alongside the UserProductTheme and status strings.
 */
package app.model

data class MarketplaceProductsResponse(
    val UserProductTheme: String,
    val data: List<MarketplaceProduct>,
    val status: String
)
