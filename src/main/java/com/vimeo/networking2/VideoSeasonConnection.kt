/*
 * Holds a season connection's options, uri and name, each nullable and defaulting to null, with
 * options and uri fulfilling PollChoice.
 */
package com.vimeo.networking2

import api.models.PollChoice
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoSeasonConnection(

    @Json(name = "options") override val options: List<String>? = null,
    @Json(name = "uri") override val uri: String? = null,

    // not part of the PollChoice interface
    @Json(name = "name") val name: String? = null
) : PollChoice
