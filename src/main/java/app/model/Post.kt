/*
 * Holds one post as an immutable value: author details, media fields, like and comment data with
 * nested LikedUser and PostComment lists, and an optional TestPressRequest.
 */
package app.model

/**
 * As a data class, equals, hashCode and copy cover every constructor property, both lists
 * included. Most text fields are nullable, and like_count is a nullable String while comment_count
 * is an Int.
 */
data class Post(
    val access: String,
    val attachment: String?,
    val attachment_type: String?,
    val by_me: Boolean,
    val comment_box_state: Boolean,
    val comment_count: Int,
    val comment_msg: String?,
    val contact_no: String?,
    val course_id: String?,
    val course_program_title: String?,
    val created: String,
    val date_of_birth: String?,
    val delivery_title: String?,
    val email_id: String?,
    val employee_code: String?,
    val enc_id: String,
    val enc_postid: String,
    val event_id: String?,
    val fname: String,
    val gender: String?,
    val i_liked: Boolean,
    val id: String,
    val like_count: String?,
    val liked_users: List<LikedUser>,
    val lname: String,
    val location: String?,
    val media_extension: String,
    val mediatype: String?,
    val mediaurl: String?,
    val name: String?,
    val path: String?,
    val post_comment: List<PostComment>,
    val post_followed: Boolean,
    val post_type: String?,
    val post_created_date_time: String?,
    val profileImage: String?,
    val program_id: String?,
    val scheduled_on: String?,
    val user_id: String?,
    val testpress: TestPressRequest?,
    val testpress_id: String?,
    val testpress_required: Boolean
)
