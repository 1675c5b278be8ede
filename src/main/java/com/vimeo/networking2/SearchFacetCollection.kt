package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchFacetCollection(
    @Json(name = "category") val categoryFacet: SearchFacet? = null,
    @Json(name = "duration") val durationFacet: SearchFacet? = null,
    @Json(name = "license") val licenseFacet: SearchFacet? = null,
    @Json(name = "type") val typeFacet: SearchFacet? = null,
    @Json(name = "uploaded") val uploadedFacet: SearchFacet? = null,
    @Json(name = "user_type") val userTypeFacet: SearchFacet? = null
)
