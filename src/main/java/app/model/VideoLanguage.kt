/*
 * Describes one language variant of a video: its source, URL, identifiers, label, description and
 * duration, plus a TestPressRequest and a flag saying whether that request is required.
 */
package app.model

data class VideoLanguage(
    val external_video_id: String,
    val lang_code: String,
    val lang_name: String,
    val testpress: TestPressRequest,
    val testpress_required: Boolean,
    val video_description: String,
    val video_duration: String,
    val video_filemanager_id: String,
    val video_label: String,
    val video_source: String,
    val video_url: String
)
