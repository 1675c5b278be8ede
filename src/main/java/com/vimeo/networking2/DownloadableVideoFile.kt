package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class DownloadableVideoFile(
    @Json(name = "public_name") val publicName: String? = null,
    @Json(name = "size") val size: Long? = null,
    @Json(name = "size_short") val sizeShort: String? = null,
    @Json(name = "md5") val md5: String? = null,
    @Json(name = "link") val link: String? = null,
    @Json(name = "width") val width: Int? = null,
    @Json(name = "height") val height: Int? = null,
    @Json(name = "quality") val videoQuality: String? = null,
    @Json(name = "expires") val linkExpirationTime: Date? = null,
    @Json(name = "fps") val fps: Double? = null,
    @Json(name = "type") val rawType: String? = null
)
