package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeamBranding(
    @Json(name = "accent_color") val accentColor: String? = null,
    @Json(name = "id") val id: Long? = null,
    @Json(name = "logo_uri") val logoUri: String? = null,
    @Json(name = "team_name") val name: String? = null,
    @Json(name = "owner_id") val ownerId: Long? = null,
    @Json(name = "pictures") val pictures: PictureCollection? = null,
    @Json(name = "uri") val uri: String? = null
)
