package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents places in which Connections can be found for the [Comment] model.
 *
 * @property replies connection to replies to [Comment]s.
 */
@JsonClass(generateAdapter = true)
public data class CommentConnections(

    @Json(name = "replies")
    val replies: BasicConnection? = null
)
