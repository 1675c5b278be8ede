package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @property uri - The uniform resource identifier (URI) for this resource.
 * @property name - The name.
 */
@JsonClass(
    generateAdapter = true
)
/**
 * Absent JSON keys leave uri or name null through these defaults.
 */
data class FolderAncestorConnection(
    @Json(name = "uri")
    val uri: String? = null,
    @Json(name = "name")
    val name: String? = null
)
