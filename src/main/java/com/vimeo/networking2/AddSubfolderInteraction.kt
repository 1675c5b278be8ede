package com.vimeo.networking2

import api.models.ChoiceSource
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddSubfolderInteraction(
    @Json(name = "can_add_subfolders") val canAddSubfolders: Boolean? = null,
    @Json(name = "content_type") val contentType: String? = null,
    @Json(name = "subfolder_depth_limit_reached") val subfolderDepthLimitReached: Boolean? = null,
    @Json(name = "options") override val options: List<String>? = null,
    @Json(name = "uri") override val uri: String? = null
) : ChoiceSource
