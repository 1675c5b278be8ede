package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents places in which cinema Connections can be found.
 *
 * @property contents connection to the contents.
 */
@JsonClass(generateAdapter = true)
public data class CinemaConnections(

    @Json(name = "contents")
    val contents: BasicConnection? = null
)
