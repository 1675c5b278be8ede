/*
 * Bundles a list of MarketplaceCategory values with one Levels value.
 */
package app.model

data class MarketplaceCategoryResponse(val categories:List<MarketplaceCategory>,val levels:Levels)
