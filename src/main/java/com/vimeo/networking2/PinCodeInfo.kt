package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinCodeInfo(
    @Json(name = "activate_link") val activateLink: String? = null,
    @Json(name = "authorize_link") val authorizeLink: String? = null,
    @Json(name = "device_code") val deviceCode: String? = null,
    @Json(name = "expires_in") val expiresIn: Int? = null,
    @Json(name = "interval") val interval: Int? = null,
    @Json(name = "user_code") val userCode: String? = null
)
