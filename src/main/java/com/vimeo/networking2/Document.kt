package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * HTML document.
 *
 * @property html html document contents.
 * */
@JsonClass(generateAdapter = true)
public data class Document(
    @Json(name = "html") val html: String? = null
)
