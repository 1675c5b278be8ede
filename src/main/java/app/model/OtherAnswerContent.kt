/*
 * Describes an answer option by its label text and an integer size.
 */
package app.model

data class OtherAnswerContent(
    val label: String,
    val size: Int
)
