package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param facebook The platform's publish constraints
 * @param linkedin The platform's publish constraints
 * @param youtube The platform's publish constraints
 * @param twitter The platform's publish constraints
 */
@JsonClass(generateAdapter = true)
data class PublishJobConstraints(
    @Json(name = "facebook")
    val facebook: PlatformConstraint? = null,
    @Json(name = "linkedin")
    val linkedin: PlatformConstraint? = null,
    @Json(name = "youtube")
    val youtube: PlatformConstraint? = null,
    @Json(name = "twitter")
    val twitter: PlatformConstraint? = null
)
