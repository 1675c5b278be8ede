/*
 * Holds video preferences, null when absent, with a Moshi-generated JSON adapter.
 */
package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Preferences(
    @Json(name = "videos") val videos: VideosPreference? = null
)
