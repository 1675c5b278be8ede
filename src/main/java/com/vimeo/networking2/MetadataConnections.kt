package com.vimeo.networking2

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MetadataConnections<Connections_T>
