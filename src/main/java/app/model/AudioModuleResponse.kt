/*
 * Pairs an AudioDetail payload with a status string in one data object.
 */
package app.model

data class AudioModuleResponse(
    val details: AudioDetail,
    val status: String
)
