/*
 * Holds one points request: requester details, requested and approved points, status and dates.
 */
package com.cytenex.mynuclolibrary.data.responses

/**
 * approved_by is typed Any and approved_date is nullable; every other field is a non-null string.
 */
data class WalletHistory(
    val approved_by: Any,
    val approved_date: String?,
    val approved_point: String,
    val contact_no: String,
    val date_of_birth: String,
    val email_id: String,
    val employee_code: String,
    val fname: String,
    val gender: String,
    val id: String,
    val lname: String,
    val name: String,
    val request_status: String,
    val requested_date: String,
    val requested_point: String,
    val user_id: String
)
