/*
 * Pairs an untyped list of search results with a status string.
 */
package app.model

data class EnquirySearchResponse(
        val results: List<Any>,
        val status: String
)
