package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ProgressiveVideoFile(
    @Json(name = "link") val link: String? = null,
    @Json(name = "link_expiration_time") val linkExpirationTime: Date? = null,
    @Json(name = "log") val log: String? = null,
    @Json(name = "created_time") val createdTime: Date? = null,
    @Json(name = "fps") val fps: Double? = null,
    @Json(name = "height") val height: Int? = null,
    @Json(name = "md5") val md5: String? = null,
    @Json(name = "quality") val videoQuality: String? = null,
    @Json(name = "size") val size: Long? = null,
    @Json(name = "source_link") val sourceLink: String? = null,
    @Json(name = "type") val rawType: String? = null,
    @Json(name = "width") val width: Int? = null
)
