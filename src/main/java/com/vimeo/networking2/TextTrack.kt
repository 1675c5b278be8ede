/*
 * Holds one text track's fields decoded from JSON by Moshi, each nullable and defaulting to null,
 * so any subset of keys still builds an instance.
 */
package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class TextTrack(
    @Json(name = "active")
    val active: Boolean? = null,

    @Json(name = "hsl_link")
    val hlsLink: String? = null,

    val hlsLinkExpiresTime: Date? = null,

    @Json(name = "language")
    val language: String? = null,

    @Json(name = "link")
    val link: String? = null,

    @Json(name = "uri")
    val uri: String? = null,

    @Json(name = "name")
    val name: String? = null,

    @Json(name = "type")
    val rawType: String? = null,
)
