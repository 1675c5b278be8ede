package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoEmbed(
    @Json(name = "badges") val badges: VideoBadges? = null,
    @Json(name = "buttons") val buttons: EmbedButtons? = null,
    @Json(name = "color") val color: String? = null,
    @Json(name = "html") val html: String? = null,
    @Json(name = "playBar") val playBar: Boolean? = null,
    @Json(name = "speed") val speed: Boolean? = null,
    @Json(name = "title") val title: EmbedTitle? = null,
    @Json(name = "uri") val uri: String? = null,
    @Json(name = "volume") val volume: Boolean? = null
)
