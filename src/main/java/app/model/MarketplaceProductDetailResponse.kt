/*
 * Wraps a single non-null MarketplaceDetails value with a status string.
 */
package app.model

data class MarketplaceProductDetailResponse(
    val details: MarketplaceDetails,
    val status: String
)
