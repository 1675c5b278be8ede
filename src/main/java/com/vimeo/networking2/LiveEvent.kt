package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class LiveEvent(
    @Json(name = "auto_cc_keywords") val autoCCKeywords: String? = null,
    @Json(name = "auto_cc_language") val autoCCLanguage: String? = null,
    @Json(name = "auto_cc_remaining") val autoCCRemaining: Double? = null,
    @Json(name = "content_rating") val contentRating: List<String>? = null,
    @Json(name = "created_time") val createdTime: Date? = null,
    @Json(name = "dash_link") val dashLink: String? = null,
    @Json(name = "embed") val embed: LiveEventEmbed? = null,
    @Json(name = "head_clip") val firstVideoInPlaylist: Video? = null,
    @Json(name = "auto_cc_enabled") val isAutoCCEnabled: Boolean? = null,
    @Json(name = "chat_enabled") val isChatEnabled: Boolean? = null,
    @Json(name = "from_showcase") val isFromShowcase: Boolean? = null,
    @Json(name = "from_webinar") val isFromWebinar: Boolean? = null,
    @Json(name = "low_latency") val isLowLatencyEnabled: Boolean? = null,
    @Json(name = "unlimited_duration") val isUnlimitedStreamingEnabled: Boolean? = null,
    @Json(name = "link") val link: String? = null,
    @Json(name = "live_clips") val liveClips: List<Video>? = null,
    @Json(name = "metadata") val metadata: Metadata<LiveEventConnections, LiveEventInteractions>? = null,
    @Json(name = "next_occurrence_time") val nextOccurrenceTime: Date? = null,
    @Json(name = "parent_folder") val parentFolder: Folder? = null,
    @Json(name = "pictures") val pictures: PictureCollection? = null,
    @Json(name = "playlist_sort") val playlistSort: String? = null,
    @Json(name = "rtmp_link") val rtmpLink: String? = null,
    @Json(name = "rtmps_link") val rtmpsLink: String? = null,
    @Json(name = "automatically_title_stream") val shouldAutomaticallyTitleStream: Boolean? = null,
    @Json(name = "unlimited_auto_cc") val shouldIgnoreAutoCCTimeLimit: Boolean? = null,
    @Json(name = "stream_description") val streamDescription: String? = null,
    @Json(name = "stream_key") val streamKey: String? = null,
    @Json(name = "stream_password") val streamPassword: String? = null,
    @Json(name = "stream_privacy") val streamPrivacy: StreamPrivacy? = null,
    @Json(name = "stream_title") val streamTitle: String? = null,
    @Json(name = "streamable_clip") val streamableVideo: Video? = null,
    @Json(name = "time_zone") val timeZone: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "uri") val uri: String? = null,
    @Json(name = "user") val user: User? = null
)
