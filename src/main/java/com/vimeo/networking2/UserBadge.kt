package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserBadge(
    @Json(name = "alt_text") val altText: String? = null,
    @Json(name = "text") val text: String? = null,
    @Json(name = "type") val rawType: String? = null,
    @Json(name = "url") val url: String? = null
)
