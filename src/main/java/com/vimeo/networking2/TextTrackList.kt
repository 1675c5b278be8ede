/*
 * Holds one page of text tracks together with counts and paging details; every property is
 * nullable and defaults to null, so any key missing from the JSON leaves it null.
 */
package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import api.models.PagingResponse

@JsonClass(generateAdapter = true)
data class TextTrackList(
    @Json(name = "total")
    override val total: Int? = null,

    @Json(name = "page")
    override val page: Int? = null,

    @Json(name = "per_page")
    override val perPage: Int? = null,

    @Json(name = "paging")
    override val paging: Paging? = null,

    @Json(name = "data")
    override val data: List<TextTrack>? = null,

    @Json(name = "filtered_total")
    override val filteredTotal: Int? = null,
) : PagingResponse<TextTrack>
