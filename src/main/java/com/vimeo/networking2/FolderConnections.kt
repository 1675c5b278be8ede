package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FolderConnections(
    @Json(name = "ancestor_path") val ancestorPath: List<FolderAncestorConnection>? = null,
    @Json(name = "folders") val folders: BasicConnection? = null,
    @Json(name = "items") val items: BasicConnection? = null,
    @Json(name = "team_members") val teamMembers: BasicConnection? = null,
    @Json(name = "parent_folder") val parentFolder: DefaultConnection? = null,
    @Json(name = "videos") val videos: BasicConnection? = null,
    @Json(name = "team_permissions") val teamPermissions: BasicConnection? = null
)
