package api.models

interface PagedResponse<Data_T> {
    val data: List<Data_T>?

    /**
     * Counts are boxed Integers, and unboxing a null into int throws NullPointerException.
     */
    val filteredTotal: Int?

    val total: Int?
}
