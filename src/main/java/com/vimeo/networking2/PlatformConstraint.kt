package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents the footage specs defined for an uploaded video
 * for a particular platform.
 *
 * @param duration Maximum footage duration.
 * @param size Maximum footage size.
 */
@JsonClass(generateAdapter = true)
public data class PlatformConstraint(
  @Json(name = "duration") val duration: Int? = null,
  @Json(name = "size") val size: Long? = null
)
