package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class PublishJob(
    @Json(name = "first_publish_date") val firstPublishDate: Date? = null,
    @Json(name = "destinations") val destinations: PublishJobDestinations? = null,
    @Json(name = "resource_key") val resourceKey: String? = null
)
