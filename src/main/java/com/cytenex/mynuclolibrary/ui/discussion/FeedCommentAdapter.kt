/*
 * Binds each cursor row into a comment view with author name, avatar, link-enabled text and inline
 * reply previews. bindView decodes the row into a FeedsCommentVo, fills the row's views, then
 * loads that comment's replies through FeedsCommentVo.getChildFeedComment and inflates one view
 * per reply. Edit, delete and send do not change data here: they pass ids and text to the
 * CommentActions callbacks. Reply and view-all taps hand a bundle and the ListRefreshCallback to
 * the hosting DiscussionCommentActivity. isFromChild hides the reply link and skips showing edit
 * and delete, while userId decides which comments count as the current user's.
 */
package com.cytenex.mynuclolibrary.ui.discussion

import android.content.Context
import android.database.Cursor
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.cursoradapter.widget.SimpleCursorAdapter
import app.model.PostComment
import resources.ColorResources as ColorRes
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.StyleIds
import app.resources.ViewIds
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cytenex.mynuclolibrary.data.model.FeedsCommentVo
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.RoundedImageView
import org.apache.commons.lang3.StringEscapeUtils

/**
 * The empty from/to arrays map no columns, so every view in the row is filled by hand in bindView.
 */
class FeedCommentAdapter(context: Context,
                         c: Cursor?,
                         private val onRefreshCallBack: ListRefreshCallback,
                         private val isFromChild: Boolean,
                         private val onCommentActions: CommentActions,
                         private val userId: String) : SimpleCursorAdapter(context, LayoutIds.feeds_row_comment_row, c, arrayOf(), intArrayOf(), 0) {

    /**
     * One request manager, tied to the construction context, serves the avatar loads of every row
     * and reply.
     */
    val glide: RequestManager = Glide.with(context);

    /**
     * Receivers of the user's edit and delete actions; the adapter only gathers the feed id, the
     * encoded comment id and the text.
     */
    interface CommentActions{
        fun deleteComment(feedId:String?,commentId: String)
        fun insertReplyComment(feedId: String?, parentId: String,comment:String,userId:String)
        fun updateComment(commentId: String,comment:String,feedId:String?)
    }

    override fun bindView(view: View?, context: Context?, cursor: Cursor?) {
        // With no mapped columns, the superclass binds nothing.
        super.bindView(view, context, cursor)

        val data = FeedsCommentVo.getValueFromCursor(cursor)

        // Casting to the non-null TextView lets the lines below use view without safe calls.
        val txtName = view?.findViewById<View>(ViewIds.txt_comments_row_profile_name) as TextView
        val ivEdit = view.findViewById<ImageView>(ViewIds.ivEdit)
        val ivDelete = view.findViewById<ImageView>(ViewIds.ivDelete)
        val editContainer = view.findViewById<View>(ViewIds.editContainer)
        val etComment = view.findViewById<EditText>(ViewIds.etComment)
        val btnSend = view.findViewById<ImageView>(ViewIds.btnSend)
        val tvReply = view.findViewById<View>(ViewIds.tvReply) as TextView
        val child_comment_container = view.findViewById<LinearLayout>(ViewIds.child_comment_container)
        val txtDescription = view.findViewById<View>(ViewIds.txt_comments_row_description) as TextView

        // Stored text is Java-escaped, so "Hi\\nthere" shows on two lines. Linkify runs after
        // setText because it scans the current text, and the movement method makes the found links
        // clickable.
        txtDescription.text = StringEscapeUtils.unescapeJava(data.comment)
        Linkify.addLinks(txtDescription, Linkify.WEB_URLS)
        txtDescription.movementMethod = LinkMovementMethod.getInstance()

        val imgProfile = view.findViewById<View>(ViewIds.img_comments_row_profile_pic) as ImageView

        // A null or empty URL sets the default drawable without a Glide request. Otherwise the
        // load sends the shared Referer header and shows the default as a placeholder.
        if (data.profile_pic_small == null || data.profile_pic_small!!.isEmpty()) {
            imgProfile.setImageResource(DrawableIds.ic_default_user)
        } else {
            val glideUrl = GlideUrl(data.profile_pic_small, LazyHeaders.Builder()
                    .addHeader("Referer", CommonUtils.refererHeader).build())
            glide.load(glideUrl).placeholder(DrawableIds.ic_default_user).into(imgProfile)
        }

        // Reply lists opened from a parent offer no further reply link.
        if(isFromChild){
            tvReply.visibility = View.GONE
        }else{
            tvReply.visibility = View.VISIBLE
            tvReply.setOnClickListener {
                // The parent id is the encoded comment id, and the activity receives this bundle
                // with the refresh callback.
                val bundle = bundleOf(Pair("feedId",data.feedId),Pair("parentId",data.enc_comment_id))
                val fragment = ReplyCommentFragment()
                fragment.arguments = bundle
                (context as DiscussionCommentActivity).navigateToReplyCommentsFragment(bundle,"ReplyCommentFragment",onRefreshCallBack)
            }
        }

        // The name is the first name plus a space and the last name, if that has non-blank text:
        // "Ana"/"  " gives "Ana", and null/"Lee" gives " Lee".
        if (userId != data.user_id) {
            val firstName = data.fname ?: ""
            val lastName = data.lname ?: ""
            val name = firstName + if (lastName.trim().isEmpty()) "" else " $lastName"
            txtName.text = name

            ivEdit.visibility = View.GONE
            ivDelete.visibility = View.GONE
        } else {
            // The current user's own comments show the localized "you" string.
            txtName.text = context?.getString(StringResources.you)

            // When isFromChild is set, edit and delete keep whatever visibility the view already
            // has.
            if(!isFromChild){
                ivEdit.visibility = View.VISIBLE
                ivDelete.visibility = View.VISIBLE
            }

        }

        // Recycled row views may still be in edit mode from an earlier row, so each bind resets
        // them to read mode.
        editContainer.visibility = View.GONE
        txtDescription.visibility = View.VISIBLE
        ivEdit.setImageDrawable(ContextCompat.getDrawable(view.context, DrawableIds.ic_edit_white_24dp))

        // Opening fills the field with the current unescaped text and swaps the icon to close.
        // Closing only hides the field, so typed changes are dropped.
        ivEdit.setOnClickListener {
            if (editContainer.visibility == View.VISIBLE){
                editContainer.visibility = View.GONE
                txtDescription.visibility = View.VISIBLE
                ivEdit.setImageDrawable(ContextCompat.getDrawable(context!!,DrawableIds.ic_edit_white_24dp))
            }else{
                editContainer.visibility = View.VISIBLE
                txtDescription.visibility = View.GONE
                etComment.setText(StringEscapeUtils.unescapeJava(data.comment))
                ivEdit.setImageDrawable(ContextCompat.getDrawable(context!!,DrawableIds.ic_close_black_24dp))
            }
        }

        // Only the positive button calls deleteComment; the empty negative handler just dismisses
        // the dialog.
        ivDelete.setOnClickListener {
            val builder = MaterialAlertDialogBuilder(context!!,StyleIds.AlertDialogTheme)
            builder.setTitle(context.getString(StringResources.alert))
            builder.setMessage(context.getString(StringResources.are_you_sure_delete_this_comment))
            builder.setPositiveButton(android.R.string.yes){_,_ ->
                onCommentActions.deleteComment(data.feedId,data.enc_comment_id)
            }

            builder.setNegativeButton(android.R.string.no){_,_ ->

            }

            builder.show()
        }

        // Text is trimmed first, so input of only spaces counts as empty and shows the toast
        // instead of calling updateComment.
        btnSend.setOnClickListener {
            val comment = etComment.text.toString().trim()
            if (comment.isEmpty()){
                Toast.makeText(context,context?.getString(StringResources.alert_please_enter_the_comment),Toast.LENGTH_SHORT).show()
            }else{
                onCommentActions.updateComment(data.enc_comment_id,comment,data.feedId)
            }
        }

        // Replies are looked up again on every bind, keyed by this comment's encoded id.
        val childComments: List<PostComment> = FeedsCommentVo.getChildFeedComment(context, data.enc_comment_id)
        if (childComments.isNotEmpty()) {
            // Old reply views are cleared only when new ones follow. An empty result hides the
            // container instead, so stale children stay hidden.
            child_comment_container.removeAllViews()
            child_comment_container.visibility = View.VISIBLE
        } else
            child_comment_container.visibility = View.GONE

        // Every "REPLACE" in the string becomes the reply count, so five replies put "5" in its
        // place.
        val viewAllReplies = context?.getString(StringResources.view_all_replace_replies)?.replace(Regex("REPLACE"), "${childComments.size}")

        for ((count, p) in childComments.withIndex()) {
            // Inflated with no parent; addView below attaches it to the container.
            val childView: View = LayoutInflater.from(context).inflate(LayoutIds.child_comment_row, null, false)

            val child_profile_pic: RoundedImageView = childView.findViewById(ViewIds.img_child_comment_profile_pic)
            val child_profile_name = childView.findViewById<TextView>(ViewIds.txt_child_profile_name)
            val child_comment = childView.findViewById<TextView>(ViewIds.txt_child_comment)

            if (p.profile_pic_small.isNullOrEmpty())
                child_profile_pic.setImageResource(DrawableIds.ic_default_user)
            else {
                val glideUrl = GlideUrl(p.profile_pic_small, LazyHeaders.Builder()
                        .addHeader("Referer", CommonUtils.refererHeader).build())
                glide.load(glideUrl).placeholder(DrawableIds.ic_default_user).into(child_profile_pic)
            }

            // The same naming rule as the top-level comment, with the "you" string for the current
            // user's replies.
            if (userId != p.user_id) {
                val firstName = p.fname ?: ""
                val lastName = p.lname ?: ""
                val name = firstName + if (lastName.trim().isEmpty()) "" else " $lastName"
                child_profile_name.text = name
            } else
                child_profile_name.text = context?.getString(StringResources.you)

            child_comment.text = StringEscapeUtils.unescapeJava(p.comment)

            child_comment_container.addView(childView)

            // With more than two replies, a "view all" link follows the last one
            if (childComments.size > 2){
                // Together with the size check, this adds the link once, after the last reply:
                // with three replies it fires at count 2.
                if (count + 1 == childComments.size){
                    // Converts 5dp to pixels, so a density of 2.0 gives 10px of left padding.
                    val scale = context?.resources?.displayMetrics?.density!!
                    val spaceInPixel = (5 * scale).toInt()

                    val tvViewMore = TextView(context)
                    tvViewMore.text = viewAllReplies
                    tvViewMore.setPadding(spaceInPixel,0,0,0)
                    tvViewMore.setTextColor(ContextCompat.getColor(context, ColorRes.black))
                    tvViewMore.setTypeface(null,Typeface.BOLD)
                    // The same navigation as the reply link, so both open the full reply list for
                    // this parent.
                    tvViewMore.setOnClickListener {
                        val bundle = bundleOf(Pair("feedId",data.feedId),
                                Pair("parentId",data.enc_comment_id))
                        val fragment = ReplyCommentFragment()
                        fragment.arguments = bundle
                        (context as DiscussionCommentActivity).navigateToReplyCommentsFragment(bundle,
                                "ReplyCommentFragment",onRefreshCallBack)
                    }
                    child_comment_container.addView(tvViewMore)
                }
            }
        }
    }

}
