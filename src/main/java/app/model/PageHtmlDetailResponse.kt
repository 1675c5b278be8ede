/*
 * Wraps one non-null PageHtmlDetails value together with a status string.
 */
package app.model

data class PageHtmlDetailResponse(
    val details: PageHtmlDetails,
    val status: String
)
