/*
 * Holds one redemption record: the user's identity and contact details, the points, a transaction
 * id and a type, all kept as strings.
 */
package com.cytenex.mynuclolibrary.data.responses

data class RedeemHistory(
    val contact_no: String,
    val date: String,
    val date_of_birth: String,
    val email_id: String,
    val employee_code: String,
    val fname: String,
    val gender: String,
    val id: String,
    val lname: String,
    val name: String,
    val points: String,
    val transaction_id: String,
    val type: String,
    val user_id: String
)
