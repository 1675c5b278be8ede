/*
 * Holds a user's profile fields; only fname and lname are non-null, and email is the only property
 * that can be reassigned after construction.
 */
package app.model

data class ProfileDetails(
    val contact_no: String?,
    val date_format: String?,
    val date_of_birth: String?,
    val fname: String,
    val gender: String?,
    val lname: String,
    val profile_pic: String?,
    val time_format: String?,
    val time_zone: String?,
    val week_start: String?,
    var email: String?
)
