package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiError(
    @Json(name = "developer_message") val developerMessage: String? = null,
    @Json(name = "error") val errorMessage: String? = null,
    @Json(name = "error_code") val errorCode: String? = null,
    @Json(name = "invalid_parameters") val invalidParameters: List<InvalidParameter>? = null,
    @Json(name = "link") val link: String? = null
)
