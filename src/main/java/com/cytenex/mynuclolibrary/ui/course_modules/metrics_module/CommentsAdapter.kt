/*
 * Shows manager feedback in a RecyclerView. The companion builder flattens two nullable lists of
 * ManagerComment into tagged CommentItem rows, and the adapter inflates one row layout per item to
 * show a type badge, the comment text and the date. Rows keep the builder's order, approvals first
 * and then resubmissions. Each bind sets every field it might hide in both branches, so recycled
 * rows carry nothing over from an earlier item.
 */
package com.cytenex.mynuclolibrary.ui.course_modules.metrics_module

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.ManagerComment
import resources.R

class CommentsAdapter(private val commentsList: List<CommentsAdapter.CommentItem>) :
    RecyclerView.Adapter<CommentsAdapter.CommentViewHolder>() {

    /**
     * One list row. isApproval picks the badge text and colour: true for approval comments, false
     * for returned-successfully comments.
     */
    data class CommentItem(val isApproval: Boolean, val comment: ManagerComment)

    companion object {
        /**
         * Either list may be null and may contain nulls, and both are skipped. For example, (null,
         * listOf(null)) yields an empty list, while (listOf(a, null), listOf(b)) yields [approval
         * a, resubmission b].
         */
        fun createCommentsList(
            managerApprovedComment: List<ManagerComment?>?,
            managerReturnedSuccessfullyComment: List<ManagerComment?>?
        ): List<CommentItem> {
            val list = mutableListOf<CommentItem>()
            managerApprovedComment?.filterNotNull()?.forEach {
                list.add(CommentItem(true, it))
            }
            managerReturnedSuccessfullyComment?.filterNotNull()?.forEach {
                list.add(CommentItem(false, it))
            }
            return list
        }
    }

    /**
     * Looks up the three views once, when the holder is created, so binding does not search the
     * row layout each time.
     */
    class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCommentType: TextView = itemView.findViewById(R.id.tvCommentType)
        val tvComment: TextView = itemView.findViewById(R.id.tvComment)
        val tvCommentDate: TextView = itemView.findViewById(R.id.tvCommentDate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        // attachToRoot is false because RecyclerView adds the inflated row to the parent itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_metric_manager_comment, parent, false)
        return CommentViewHolder(view)
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val item = commentsList[position]

        // Set comment type with styling
        holder.tvCommentType.text = if (item.isApproval) "Approval" else "Resubmission"
        // Both branches set the background and the white text colour, so a recycled holder never
        // keeps the other type's styling.
        if (item.isApproval) {
            holder.tvCommentType.setBackgroundResource(R.drawable.rounded_corner_green)
            holder.tvCommentType.setTextColor(holder.itemView.context.getColor(R.color.white))
        } else {
            holder.tvCommentType.setBackgroundResource(R.drawable.rounded_corner_yellow)
            holder.tvCommentType.setTextColor(holder.itemView.context.getColor(R.color.white))
        }
        // setPadding takes pixels, so the badge gets 16 by 8 pixels on every screen density. It
        // runs after setBackgroundResource because a new background drawable may replace the
        // view's padding with its own.
        holder.tvCommentType.setPadding(16, 8, 16, 8)

        // Hide/Show comment field
        val managerComment = item.comment.manager_comment
        // Null and empty are treated alike. GONE rather than INVISIBLE means the hidden view takes
        // no space in the row.
        if (managerComment.isNullOrEmpty()) {
            holder.tvComment.visibility = View.GONE
        } else {
            holder.tvComment.visibility = View.VISIBLE
            holder.tvComment.text = managerComment
        }

        // Hide/Show date field
        val commentedDate = item.comment.commented_date
        // The date string is shown exactly as received, with no parsing or formatting.
        if (commentedDate.isNullOrEmpty()) {
            holder.tvCommentDate.visibility = View.GONE
        } else {
            holder.tvCommentDate.visibility = View.VISIBLE
            holder.tvCommentDate.text = commentedDate
        }
    }

    override fun getItemCount(): Int = commentsList.size
}
