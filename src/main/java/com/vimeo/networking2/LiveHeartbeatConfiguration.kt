package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Configuration of the 'heartbeat' for a live stream.
 *
 * @property enabled Indicates whether the `heartbeat` is enabled.
 * @property interval The `heartbeat` interval.
 */
@JsonClass(generateAdapter = true)
data class LiveHeartbeatConfiguration(
    @Json(name = "enabled") val enabled: Boolean? = null,
    @Json(name = "interval") val interval: Int? = null
)
