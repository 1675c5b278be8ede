/*
 * Immutable holder pairing a status string with a data string.
 */
package app.model

data class AudioSaveResponse(
    val status: String,
    val data: String
)
