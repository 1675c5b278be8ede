/*
 * Wraps one video detail object alongside a status string.
 */
package app.model

data class VideoModuleResponse(
        val details: VideoDetail,
        val status: String
)
