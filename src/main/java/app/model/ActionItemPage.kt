/*
 * Wraps a list of ActionItem values as one page, with no status field.
 */
package app.model

data class ActionItemPage(
    val items: List<ActionItem>
)
