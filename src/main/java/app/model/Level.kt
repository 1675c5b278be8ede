/*
 * Holds three strings named 1, 2 and 3, which Kotlin requires quoting in backticks.
 */
package app.model

data class Level(
    val `1`: String,
    val `2`: String,
    val `3`: String
)
