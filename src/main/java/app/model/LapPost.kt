/*
 * Describes one post with its author, counters, viewer flags and optional attachments and
 * comments; type is the only reassignable property.
 */
package app.model

/**
 * Nullable properties such as attachments, post_comments, profileImage and last_updated may be
 * absent.
 */
data class LapPost(
    val answer: String,
    val attachments: List<UploadedFile>?,
    val comment_count: Int,
    val contact_no: String,
    val current_user: Int,
    val email_id: String,
    val enc_postid: String,
    val fname: String,
    val i_liked: Boolean,
    val id: String,
    val is_rated: Boolean,
    val lap_title: String,
    val last_updated: String?,
    val like_count: Int,
    val lname: String,
    val name: String,
    val post_comments: List<CommentItem>?,
    val profileImage: String?,
    val rating_count: Int,
    val user_post_follow: Boolean,
    val user_post_follow_id: String?,
    val event_id: String,
    var type:String
)
