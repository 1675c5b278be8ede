package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents the visibility settings for a stream.
 *
 * @property embedPrivacy Embedding privacy.
 * @property unlistedHash The unlisted hash.
 * @property viewPrivacy Stream view privacy.
 */
@JsonClass(generateAdapter = true)
data class StreamPrivacy(
    @Json(name = "embed") val embedPrivacy: String? = null,
    @Json(name = "unlisted_hash") val unlistedHash: String? = null,
    @Json(name = "view") val viewPrivacy: String? = null
)
