/*
 * Pairs an id with a name, and prints as the name alone.
 */
package app.model

data class IdNamePair(val id: String, val name: String) {
    /**
     * For example, IdNamePair("7", "Math") shows as Math, and the id is left out.
     */
    override fun toString() = name
}
