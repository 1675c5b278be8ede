package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The configuration of the logo for a Live Event.
 *
 * @param customLogo The Live Event's custom logo.
 * @param shouldShowVimeoLogo If `true`, show the platform's own logo. Otherwise, don't show it.
 */
@JsonClass(generateAdapter = true)
data class LiveEventLogoInfo(
        @Json(name = "custom") val customLogo: LiveEventCustomLogo? = null,
        @Json(name = "vimeo") val shouldShowVimeoLogo: Boolean? = null
)
