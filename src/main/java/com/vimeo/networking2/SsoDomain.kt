package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents single sign-on settings associated with a domain. Deprecated in favor of SsoConnection.
 *
 * @property uri A path to sso domain info.
 * @property domainName The domain name the SSO settings apply to.
 * @property connectUrl The URL to connect to for SSO integration.
 */
@Deprecated(message = "Deprecated in favor of SsoConnection")
@JsonClass(generateAdapter = true)
data class SsoDomain(
    @Json(name = "uri") val uri: String? = null,
    @Json(name = "domain_name") val domainName: String? = null,
    @Json(name = "connect_url") val connectUrl: String? = null
)
