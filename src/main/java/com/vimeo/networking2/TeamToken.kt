/*
 * Wraps one nullable access token read from JSON, which defaults to null.
 */
package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeamToken(
    @Json(name = "magisto_access_token")
    val token: String? = null
)
