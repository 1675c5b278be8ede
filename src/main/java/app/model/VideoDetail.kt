package app.model

/**
 * Wraps a single Video2, which is non-null, so a video is required.
 */
data class VideoDetail (
    val video:Video2
)
