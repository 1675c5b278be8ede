package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Information concerning a 'heartbeat' for a live stream.
 *
 * @property heartbeat The `heartbeat` string value.
 */
@JsonClass(generateAdapter = true)
data class LiveHeartbeat(
    @Json(name = "heartbeat") val heartbeat: String? = null
)
