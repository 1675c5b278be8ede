/*
 * Stores one category as a non-null pair of name and value strings.
 */
package app.model

data class Category(
    val name: String,
    val value: String
)
