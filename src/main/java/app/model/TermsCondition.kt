/*
 * Holds one titled terms entry with its description text and a free-form type string.
 */
package app.model

data class TermsCondition(
    val description: String,
    val title: String,
    val type: String
)
