/*
 * Immutable data class pairing a message string with a status string.
 */
package app.model

data class AttachmentTimeSaveResponse(
    val message: String,
    val status: String
)
