/*
 * Pairs a list of ActionItem values with a status string.
 */
package app.model

data class ActionItemResponse(
    val data: List<ActionItem>,
    val status: String
)
