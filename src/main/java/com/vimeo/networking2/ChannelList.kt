package com.vimeo.networking2

import api.models.PagingResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelList(
    @Json(name = "total") override val total: Int? = null,
    @Json(name = "page") override val page: Int? = null,
    @Json(name = "per_page") override val perPage: Int? = null,
    @Json(name = "paging") override val paging: Paging? = null,
    @Json(name = "data") override val data: List<Channel>? = null,
    @Json(name = "filtered_total") override val filteredTotal: Int? = null
) : PagingResponse<Channel>
