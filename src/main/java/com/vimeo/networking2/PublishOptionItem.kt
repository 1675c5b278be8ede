/*
 * Moshi-mapped item with an optional id and name, exposing id as its identifier.
 */
package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import api.models.Identifiable

@JsonClass(generateAdapter = true)
public data class PublishOptionItem(
    @Json(name = "id") val id: String? = null,
    @Json(name = "name") val name: String? = null,
) : Identifiable {
    override val identifier: String? = id
}
