/*
 * Moshi-mapped purchase data: option strings, a uri, and a status read from the JSON key status.
 */
package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import api.models.ChoiceSource

@JsonClass(generateAdapter = true)
public data class PurchaseInteraction(
    @Json(name = "options") override val options: List<String>? = null,
    @Json(name = "uri") override val uri: String? = null,
    @Json(name = "status") val purchaseStatus: String? = null,
) : ChoiceSource
