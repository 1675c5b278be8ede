/*
 * Holds a playback position in seconds, null when absent, with a Moshi-generated JSON adapter.
 */
package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayProgress(
    @Json(name = "seconds") val seconds: Int? = null
)
