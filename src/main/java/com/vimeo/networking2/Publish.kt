package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class Publish(
    @Json(name = "enabled") val enabled: Boolean? = null,
    @Json(name = "time") val time: Date? = null
)
