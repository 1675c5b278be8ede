package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveEventInteractions(
    @Json(name = "activate") val activate: BasicInteraction? = null,
    @Json(name = "delete") val delete: BasicInteraction? = null,
    @Json(name = "edit") val edit: BasicInteraction? = null
)
