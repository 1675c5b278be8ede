/*
 * Defines a JSON model implementing PollChoice, with an optional options list, uri and total, all
 * null by default.
 */
package com.vimeo.networking2

import api.models.PollChoice
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BasicConnection(

        @Json(name = "options")
        override val options: List<String>? = null,

        @Json(name = "uri")
        override val uri: String? = null,

        @Json(name = "total")
        val total: Int? = null
) : PollChoice
