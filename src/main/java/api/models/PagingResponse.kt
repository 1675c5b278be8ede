package api.models

import com.vimeo.networking2.Paging

interface PagingResponse<Data_T> : PagedResponse<Data_T> {
    val page: Int?

    val paging: Paging?

    val perPage: Int?
}
