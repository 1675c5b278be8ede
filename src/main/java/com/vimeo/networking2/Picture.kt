package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Picture(
    @Json(name = "height") val height: Int? = null,
    @Json(name = "link") val link: String? = null,
    @Json(name = "link_with_play_button") val linkWithPlayButton: String? = null,
    @Json(name = "resourceKey") val resourceKey: String? = null,
    @Json(name = "width") val width: Int? = null
)
