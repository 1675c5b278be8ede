/*
 * Holds otp, playbackInfo, theme_id and video_id as four non-nullable String values.
 */
package app.model

data class VdoCipherDetail(
    val otp: String,
    val playbackInfo: String,
    val theme_id: String,
    val video_id: String
)
