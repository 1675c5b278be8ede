/*
 * Wraps one NaandiStarPoints payload with a status string; both fields are non-null.
 */
package com.cytenex.mynuclolibrary.data.model

data class NaandiStarPointsResponse(
    val data: NaandiStarPoints,
    val status: String,
)
