package com.vimeo.networking2.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A class to generate a JSON request body for publishing a post to LinkedIn.
 */
@JsonClass(generateAdapter = true)
data class PublishToLinkedInPost(

    // Required fields.
    @Json(name = "page_id")
    val pageId: Int,
    @Json(name = "title")
    val title: String,
    @Json(name = "description")
    val description: String,
)
