package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Display options for a [TeamEntity].
 */
@JsonClass(generateAdapter = true)
public data class TeamEntityDisplayOptions public constructor(
    @Json(name = "color") val color: String
)
