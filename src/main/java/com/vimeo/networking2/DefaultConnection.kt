package com.vimeo.networking2

import api.models.PollChoice
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DefaultConnection(
    @Json(name = "options") override val options: List<String>? = null,
    @Json(name = "uri") override val uri: String? = null
) : PollChoice
