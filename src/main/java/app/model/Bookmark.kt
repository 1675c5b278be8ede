/*
 * Immutable value type: id, title, time and role_name strings, plus a me flag.
 */
package app.model

data class Bookmark(
    val id: String,
    val me: Boolean,
    val role_name: String,
    val time: String,
    val title: String
)
