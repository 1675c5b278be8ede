package app.model

/**
 * Wraps a single Video, which is non-null, so a video is required.
 */
data class VideoDetail (
    val video:Video
)
