/*
 * Pairs an id with a value, and toString returns only the value, never the id.
 */
package app.model

data class IdValuePair(val id: String, val value: String) {
    override fun toString(): String {
        return value;
    }
}
