package com.vimeo.networking2

import api.models.Identifiable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Model that represents the response object for comments.
 *
 * @property uri The URI of the comment.
 * @property createdOn Date that the comment was made.
 * @property metadata Extra data associated with the Comment object.
 * @property rawType The type of the comment as a string.
 * @property resourceKey The resource key of the comment.
 * @property text Text of the comment.
 * @property user Info for the User who commented.
 * @property identifier The identifier for the [Comment], taken from [resourceKey].
 */
@JsonClass(generateAdapter = true)
public data class Comment(

    @Json(name = "uri")
    val uri: String? = null,

    @Json(name = "created_on")
    val createdOn: Date? = null,

    @Json(name = "metadata")
    val metadata: MetadataConnections<CommentConnections>? = null,

    @Json(name = "type")
    val rawType: String? = null,

    @Json(name = "resource_key")
    val resourceKey: String? = null,

    @Json(name = "text")
    val text: String? = null,

    @Json(name = "user")
    val user: User? = null
) : Identifiable {

    /**
     * Taken from resourceKey at construction, and copy() recomputes it. As a body property it is
     * left out of equals, hashCode, toString and componentN.
     */
    override val identifier: String? = resourceKey
}
