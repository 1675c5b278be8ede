/*
 * Bundles a post's type, relation and comment with the poster's profile, contact and token fields,
 * and every property is nullable, so any of them may be absent.
 */
package app.model

/**
 * Three properties (ios_token, program_id, scheduled_on) are typed Any? and must be cast before
 * use.
 */
data class ModulePost(
    val access: String?,
    val android_token: String?,
    val comment_msg: String?,
    val contact_no: String?,
    val course_id: String?,
    val created: String?,
    val date_of_birth: String?,
    val email_id: String?,
    val employee_code: String?,
    val event_id: String?,
    val fname: String?,
    val gender: String?,
    val id: String?,
    val ios_token: Any?,
    val learner: String?,
    val lname: String?,
    val modified: String?,
    val name: String?,
    val post_relation: String?,
    val post_type: String?,
    val program_id: Any?,
    val scheduled_on: Any?,
    val status: String?,
    val user_id: String?
)
