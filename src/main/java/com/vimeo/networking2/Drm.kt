package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The Digital Rights Management information for the video.
 *
 * @property widevine Wide Vine DRM information.
 */
@JsonClass(generateAdapter = true)
public data class Drm(
    @Json(name = "widevine") val widevine: DashVideoFile? = null
)
