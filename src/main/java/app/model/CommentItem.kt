package app.model

/**
 * Replies nest as the same type and reply_comment may be null. Only encPostId and replyParentId
 * can be reassigned, and doing so changes equals and hashCode.
 */
data class CommentItem(
    val comment: String,
    val contact_no: String,
    val created: String,
    val date_of_birth: String,
    val email_id: String,
    val employee_code: String,
    val enc_comment_id: String,
    val fname: String,
    val gender: String,
    val id: String,
    val like_count: String,
    val lname: String,
    val name: String,
    val profileImage: String?,
    val reply_comment: List<CommentItem>?,
    val reply_edit_state: Boolean,
    val reply_state: Boolean,
    val reply_to_user: String,
    val user_id: String,
    val comment_box_state: Boolean,
    val comment_count: Int,
    val current_user: String,
    val i_liked: Boolean,
    val post_comment: List<Any>,
    var encPostId: String,
    var replyParentId: String?
)
