/*
 * Pairs one Quotation, held as details, with a status string.
 */
package app.model

data class QuotationDetailsResponse(
    val details: Quotation,
    val status: String
)
