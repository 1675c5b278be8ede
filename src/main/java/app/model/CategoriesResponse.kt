/*
 * Groups a list of Category entries with a non-null status string.
 */
package app.model

data class CategoriesResponse(
    val category: List<Category>,
    val status: String
)
