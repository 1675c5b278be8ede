/*
 * Holds a testimonial's title, description and file reference, all non-null strings.
 */
package app.model

data class Testimonial(
    val desc: String,
    val file: String,
    val title: String
)
