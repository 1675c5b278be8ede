/*
 * Pairs an id with a title; toString returns only the title.
 */
package app.model

data class IdTitle(
    val id: String,
    val title: String) {
    override fun toString(): String {
        return title
    }
}
