/*
 * Binds each cursor row to a comment row in a lap discussion, showing the author, date, reply
 * target and avatar, and offers inline reply, edit and delete controls. The adapter only switches
 * views; every reply, edit or delete is passed on to the CommentActions instance given to the
 * constructor. For each row, the child replies are loaded through LapDiscussionCommentVo and
 * inflated into a nested container. That list ends with a "view all" link that opens the reply
 * screen in LapCommentsActivity. isFromChild and parentId decide whether a reply goes to this row
 * or to its parent thread.
 */
package com.cytenex.mynuclolibrary.ui.course_modules.lap

import android.content.Context
import android.database.Cursor
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.cursoradapter.widget.SimpleCursorAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.data.model.LapDiscussionCommentVo
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.RoundedImageView
import app.model.CommentItem

/**
 * The from and to arrays are empty, so SimpleCursorAdapter maps no columns itself and all binding
 * happens in bindView. With flags 0, no content observer is registered on the cursor.
 */
class LapCommentAdapter(
    context: Context,
    cursor: Cursor?,
    private val onRefreshCallBack: ListRefreshCallback?,
    private val isFromChild: Boolean,
    private val onCommentActions: CommentActions,
    private val encPostId: String,
    private val encUserId: String,
    private val encEventId: String,
    private val parentId: String
) : SimpleCursorAdapter(
    context,
    R.layout.feeds_row_comment_row,
    cursor,
    arrayOf<String>(),
    IntArray(0),
    0
) {

    /**
     * A single RequestManager, tied to the constructor context, loads the avatar of every row and
     * every child reply.
     */
    val glide: RequestManager = Glide.with(context)

    /**
     * Row views are recycled. Every visibility, icon and listener is therefore set again on each
     * bind, and any state set in one branch must be reset in the other branch.
     */
    override fun bindView(view: View?, context: Context?, cursor: Cursor?) {
        super.bindView(view, context, cursor)
        // Reads the comment at the cursor's current position.
        val comment = LapDiscussionCommentVo.getValueFromCursor(cursor)
        val txtProfileName = view?.findViewById<View>(R.id.txt_comments_row_profile_name) as TextView
        val imgEdit: ImageView = view.findViewById(R.id.ivEdit)
        val imgDelete: ImageView = view.findViewById(R.id.ivDelete)
        val editContainer: View = view.findViewById(R.id.editContainer)
        val etComment: EditText = view.findViewById(R.id.etComment)
        val btnSend: ImageView = view.findViewById(R.id.btnSend)
        val btnReplySend: ImageView = view.findViewById(R.id.btnReplySend)
        val tvReply = view.findViewById<View>(R.id.tvReply) as TextView
        val tvDate: TextView = view.findViewById(R.id.tvDate)
        val tvAtUser: TextView = view.findViewById(R.id.tvAtUser)
        val childCommentContainer = view.findViewById<LinearLayout>(R.id.child_comment_container)
        val txtDescription = view.findViewById<View>(R.id.txt_comments_row_description) as TextView
        txtDescription.text = comment.comment
        // A recycled row may still be in edit or reply mode from an earlier item, so both modes
        // are cleared here.
        editContainer.visibility = View.GONE
        txtDescription.visibility = View.VISIBLE
        tvReply.visibility = View.VISIBLE
        val imgProfilePic = view.findViewById<View>(R.id.img_comments_row_profile_pic) as ImageView
        // The image URL is loaded with a Referer header added. A null or empty URL falls back to
        // the default user drawable.
        if (comment.profileImage != null && comment.profileImage!!.isNotEmpty()) {
            val glideUrl: GlideUrl = GlideUrl(comment.profileImage, LazyHeaders.Builder()
                .addHeader("Referer", CommonUtils.refererHeader)
                .build())
            glide
                .load(glideUrl)
                .placeholder(R.drawable.ic_default_user)
                .into(imgProfilePic)
        } else {
            imgProfilePic.setImageResource(R.drawable.ic_default_user)
        }

        // Setting text
        if (encUserId != comment.user_id) {
            txtProfileName.text = comment.fname + (if (comment.lname.trim { it <= ' ' }
                    .isEmpty()) "" else " " + comment.lname)
            imgEdit.visibility = View.GONE
            imgDelete.visibility = View.GONE
        } else {
            // context is force-unwrapped here, so a null context throws for the viewer's own
            // comments.
            txtProfileName.text = context?.getString(R.string.you)!!
            imgEdit.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_edit_white_24dp))
            imgEdit.visibility = View.VISIBLE
            imgDelete.visibility = View.VISIBLE
        }
        tvDate.text = comment.created
        tvDate.visibility = View.VISIBLE

        // A reply_to_user of "0" is treated the same as empty, meaning no @-target is shown.
        if (comment.reply_to_user.isNotEmpty() && comment.reply_to_user != "0") {
            tvAtUser.text = "@${comment.reply_to_user}"
            tvAtUser.visibility = View.VISIBLE
        } else {
            tvAtUser.visibility = View.GONE
        }

        // Reply mode shows the input with the reply send button and turns imgEdit into a close
        // button. This makes imgEdit visible even on other users' comments, so it can act as
        // cancel.
        tvReply.setOnClickListener {
            editContainer.visibility = View.VISIBLE
            tvReply.visibility = View.GONE
            btnReplySend.visibility = View.VISIBLE
            btnSend.visibility = View.GONE
            imgEdit.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_close_black_24dp))
            imgEdit.visibility = View.VISIBLE
        }

        // imgEdit has two roles. While the input is open it closes it: on another user's comment
        // it hides itself again, and on the viewer's own comment it goes back to the edit icon.
        // Otherwise it opens edit mode, prefilled with the current text and using btnSend.
        imgEdit.setOnClickListener {
            if (editContainer.visibility == View.VISIBLE) {
                editContainer.visibility = View.GONE
                tvReply.visibility = View.VISIBLE
                txtDescription.visibility = View.VISIBLE
                if (encUserId != comment.user_id) {
                    it.visibility = View.GONE
                } else {
                    imgEdit.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_edit_white_24dp))
                }
            } else {
                editContainer.visibility = View.VISIBLE
                btnReplySend.visibility = View.GONE
                btnSend.visibility = View.VISIBLE
                tvReply.visibility = View.GONE
                txtDescription.visibility = View.GONE
                etComment.setText(comment.comment)
                imgEdit.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_close_black_24dp))
            }
        }

        // Asks for confirmation first. On yes, the first argument is null and enc_comment_id is
        // passed as both commentId and targetCommentId.
        imgDelete.setOnClickListener {
            val builder = context?.let { AlertDialog.Builder(it, R.style.AlertDialogTheme) }
            builder?.setTitle(context?.getString(R.string.alert))
            builder?.setMessage(context?.getString(R.string.are_you_sure_delete_this_comment))
            builder?.setPositiveButton(
                context?.getString(R.string.yes)
            ) { _, _ ->
                onCommentActions.deleteComment(
                    null,
                    comment.enc_comment_id,
                    encPostId,
                    comment.enc_comment_id
                )
            }
            builder?.setNegativeButton(context?.getString(R.string.no)) { _, _ -> }
            builder?.show()
        }

        btnReplySend.setOnClickListener {
            // trim with it <= ' ' strips spaces and control characters, so input made only of
            // whitespace counts as empty and only shows a toast.
            val text = etComment.text.toString().trim { it <= ' ' }
            if (text.isEmpty()) {
                Toast.makeText(
                    context,
                    context?.getString(R.string.alert_please_enter_the_comment),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            // In a child list, the reply joins the parentId thread and names this comment as its
            // reply target. At top level, this comment becomes the parent and the reply target is
            // empty.
            if (isFromChild) {
                AppLogger.d("Coming Here btnReplySend")
                onCommentActions.insertReplyComment(encPostId, parentId, text, comment.enc_comment_id)
                notifyDataSetChanged()
            } else {
                onCommentActions.insertReplyComment(encPostId, comment.enc_comment_id, text, "")
            }
            // Closes the input after sending and restores imgEdit to match ownership: the edit
            // icon for the viewer's own comment, hidden otherwise.
            editContainer.visibility = View.GONE
            tvReply.visibility = View.VISIBLE
            if (encUserId == comment.user_id) {
                imgEdit.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_edit_white_24dp))
            } else {
                imgEdit.visibility = View.GONE
            }
        }
        // Sends the trimmed text as an update of this comment, with responseId 0. The same
        // empty-text check as for replies applies.
        btnSend.setOnClickListener {
            val text = etComment.text.toString().trim { it <= ' ' }
            if (text.isEmpty()) {
                Toast.makeText(
                    context,
                    context?.getString(R.string.alert_please_enter_the_comment),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            onCommentActions.updateComment(
                encPostId,
                comment.enc_comment_id,
                text,
                0
            )
        }

        //Child Comment Implementation
        val mChildComments: List<CommentItem> =
            LapDiscussionCommentVo.getChildFeedComment(context, comment.enc_comment_id)

        // Child replies are read again on every bind. Old child views are removed only when there
        // are new ones; otherwise the container is just hidden.
        if (mChildComments.isNotEmpty()) {
            //cleaning container
            childCommentContainer.removeAllViews()
            childCommentContainer.visibility = View.VISIBLE
        } else {
            childCommentContainer.visibility = View.GONE
        }

        // "REPLACE" in the string resource is replaced with the reply count. For example, 3
        // children put "3" in its place.
        val viewAll = context?.getString(R.string.view_all_replace_replies)
            ?.replace(Regex("REPLACE"), mChildComments.size.toString())
        val childCommentsCount = mChildComments.size
        // Each child gets a freshly inflated child_comment_row with no parent, and is then added
        // to the container in list order.
        for (i in 0 until childCommentsCount) {
            val mChildComment = mChildComments[i]
            val childCommentParent =
                LayoutInflater.from(context).inflate(R.layout.child_comment_row, null, false)
            val imgChildCommentProfilePic: RoundedImageView =
                childCommentParent.findViewById(R.id.img_child_comment_profile_pic)
            val txtChildProfileName =
                childCommentParent.findViewById<TextView>(R.id.txt_child_profile_name)
            val txtChildComment = childCommentParent.findViewById<TextView>(R.id.txt_child_comment)

            if (mChildComment.profileImage != null && mChildComment.profileImage!!.isNotEmpty()) {
                val glideUrl = GlideUrl(
                    mChildComment.profileImage,
                    LazyHeaders.Builder()
                        .addHeader("Referer", CommonUtils.refererHeader)
                        .build()
                )
                glide
                    .load(glideUrl)
                    .placeholder(R.drawable.ic_default_user)
                    .into(imgChildCommentProfilePic)
            } else {
                imgChildCommentProfilePic.setImageResource(R.drawable.ic_default_user)
            }

            // Uses the same naming rule as the top-level row, with the "you" string for the
            // viewer's own replies.
            if (encUserId != mChildComment.user_id) {
                txtChildProfileName.text = mChildComment.fname + (if (mChildComment.lname.trim { it <= ' ' }
                        .isEmpty()) "" else " " + mChildComment.lname)
            } else {
                txtChildProfileName.text = context?.getString(R.string.you)
            }
            txtChildComment.text = mChildComment.comment

            AppLogger.d("childCommentsCount adding: $i")
            childCommentContainer.addView(childCommentParent)

            // The condition holds only on the last loop pass, so the "view all" link is added
            // once, after all children, and never when there are none.
            if (mChildComments.isNotEmpty() && i + 1 == mChildComments.size) {
                // Converts 5dp to pixels. At density 2.0, padding is (5 * 2.0).toInt() = 10 px.
                val scale = context?.resources?.displayMetrics?.density!!
                val padding = (5 * scale).toInt()
                val txtViewAll = TextView(context)
                txtViewAll.text = viewAll
                txtViewAll.setPadding(padding, 0, 0, 0)
                txtViewAll.setTextColor(ContextCompat.getColor(context, R.color.black))
                txtViewAll.setTypeface(null, Typeface.BOLD)
                // The click casts the context to LapCommentsActivity, so the link works only when
                // the adapter is hosted there. Both feedId and encPostId carry encPostId, and this
                // row's comment id is sent as parentId.
                txtViewAll.setOnClickListener {
                    (context as LapCommentsActivity).navigateToReplyCommentsFragment(
                        bundleOf(
                            "feedId" to encPostId,
                            "parentId" to comment.enc_comment_id.toString(),
                            "encUserId" to encUserId,
                            "encEventId" to encEventId,
                            "encPostId" to encPostId
                        ),
                        "ReplyCommentFragment",
                        onRefreshCallBack
                    )
                }
                childCommentContainer.addView(txtViewAll)
            }
        }
    }

    /**
     * Callbacks implemented by the host. The adapter passes values through unchanged and never
     * changes data itself.
     */
    interface CommentActions {
        /**
         * currentFeedId may be null; the adapter always passes null here.
         */
        fun deleteComment(
            currentFeedId: String?,
            commentId: String,
            feedId: String,
            targetCommentId: String
        )

        /**
         * responseId is always 0 from this adapter.
         */
        fun updateComment(
            feedId: String,
            commentId: String,
            comment: String,
            responseId: Int
        )

        /**
         * replyToCommentId is empty when the reply starts a thread under a top-level comment.
         */
        fun insertReplyComment(
            feedId: String,
            parentId: String,
            comment: String,
            replyToCommentId: String
        )
    }
}
