package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoBadges(
    @Json(name = "hdr") val hdr: Boolean? = null,
    @Json(name = "live") val live: Live? = null,
    @Json(name = "weekendChallenge") val weekendChallenge: Boolean? = null
)
