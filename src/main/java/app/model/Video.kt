/*
 * Describes one video item with its course, attempt, playback position, bookmarks, languages and
 * transcripts.
 */
package app.model

/**
 * Only video_label is a var, so it alone can be reassigned in place; completed and
 * video_transcripts hold Any, so readers must cast them.
 */
data class Video(
    val attempt_id: String,
    val bookmark_list: List<Bookmark>,
    val completed: Any,
    val course_id: String,
    val id: String,
    val is_completion_criteria: String,
    val is_restrict_fastforward: Boolean,
    val language_exists: Boolean,
    val language_list: List<VideoLanguage>,
    val module_required: String,
    val seek_time: Int,
    val streamid: String,
    val testpress: TestPressRequest,
    val testpress_required: Boolean,
    val user_id: String,
    val video_duration: String,
    val video_description: String,
    val video_filemanager_id: String,
    val video_id: String,
    var video_label: String,
    val video_source: String,
    val video_transcripts: List<Any>,
    val video_url: String
)
