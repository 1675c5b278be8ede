package com.vimeo.networking2.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A class to generate a JSON request body for publishing a post to Twitter.
 */
@JsonClass(generateAdapter = true)
data class PublishToTwitterPost(

    // Required fields.
    @Json(name = "tweet")
    val tweet: String,
)
