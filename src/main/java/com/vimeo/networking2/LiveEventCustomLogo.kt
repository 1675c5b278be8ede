package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveEventCustomLogo(
    @Json(name = "active") val isActive: Boolean? = null,
    @Json(name = "sticky") val isSticky: Boolean? = null,
    @Json(name = "link") val link: String? = null,
    @Json(name = "use_link") val shouldUseLink: Boolean? = null,
    @Json(name = "url") val url: String? = null
)
