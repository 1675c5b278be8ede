/*
 * Holds nullable profile and contact fields for a user; only feedId is a var, so it can be
 * reassigned after construction.
 */
package app.model

data class LikedUser(
    val contact_no: String?,
    val date_of_birth: String?,
    val email_id: String?,
    val employee_code: String?,
    val fname: String?,
    val gender: String?,
    val lname: String?,
    val name: String?,
    val profileImage: String?,
    val user_id: String?,
    val user_name: String?,
    var feedId: String?
)
