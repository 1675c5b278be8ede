/*
 * Pairs a list of Banner items with a non-null status string.
 */
package app.model

data class BannerResponse(val banners: List<Banner>, val status: String)
