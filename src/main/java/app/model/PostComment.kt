/*
 * Models one comment on a feed post, along with its author's profile details. Replies nest as
 * PostComment entries in reply_comment, so a thread forms a tree of any depth.
 */
package app.model

/**
 * Only feedId and parentId are var, so they alone can be set after construction. The nullable
 * fields may be absent, while created, email_id, id and name must be present.
 */
data class PostComment(val comment:String?,
                       val contact_no: String?,
                       val created: String,
                       val date_of_birth: String?,
                       val email_id: String,
                       val employee_code: String,
                       val enc_comment_id: String,
                       val fname: String?,
                       val gender: String?,
                       val id: String,
                       val lname: String?,
                       val name: String,
                       val profile_pic_small: String?,
                       val reply_comment: MutableList<PostComment>,
                       val reply_state: Boolean?,
                       val reply_to_user: String?,
                       val user_id: String?, var feedId: String?, var parentId:String?) {
}
