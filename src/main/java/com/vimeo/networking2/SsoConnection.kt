package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SsoConnection(
    @Json(name = "connection_name") val connectionName: String? = null,
    @Json(name = "metadata") val metadata: MetadataInteractions<SsoConnectionInteractions>? = null,
    @Json(name = "uri") val uri: String? = null
)
