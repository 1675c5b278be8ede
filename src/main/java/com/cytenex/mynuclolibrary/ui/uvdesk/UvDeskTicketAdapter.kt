/*
 * Binds support tickets to RecyclerView rows, showing subject, author, email, severity, date,
 * status, tag and a profile picture for each ticket. Rows are styled from exact string values.
 * Severity picks one of four colour schemes, with green as the default. Status picks red for
 * "Open", green for "Closed" and grey otherwise. The list is replaced wholesale through
 * updateData, and tapping a row passes that row's ticket and the constructor's refresh callback to
 * uvDeskNavigator.
 */
package com.cytenex.mynuclolibrary.ui.uvdesk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.cytenex.mynuclolibrary.data.network.ApiConfig
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import app.model.SupportTicket
import resources.R

class UvDeskTicketAdapter(
    private val context: Context,
    private var uvDeskNavigator: UvDeskView,
    private var onRefreshCallBack: ListRefreshCallback
) : RecyclerView.Adapter<UvDeskTicketAdapter.TicketViewHolder>() {

    /**
     * This is the adapter's own list; updateData copies entries into it, so later changes to the
     * caller's list are not seen until the next updateData.
     */
    private var arrayList = mutableListOf<SupportTicket>()

    inner class TicketViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        val tvSubject: AppCompatTextView = view.findViewById(R.id.tvSubject)
        val ivProfile: ImageView = view.findViewById(R.id.ivProfile)
        val tvUserName: AppCompatTextView = view.findViewById(R.id.tvUserName)
        val tvEmail: AppCompatTextView = view.findViewById(R.id.tvEmail)
        val tvTicketPriority: AppCompatTextView = view.findViewById(R.id.tvTicketPriority)
        val tvDate: AppCompatTextView = view.findViewById(R.id.tvDate)
        val tvTicketStatus: AppCompatTextView = view.findViewById(R.id.tvTicketStatus)
        // This is captured when the holder is built, before any status colour is applied, so it
        // keeps the layout's own colours for resetting recycled rows.
        val defaultStatusTextColors = tvTicketStatus.textColors
        val tvIssueType: AppCompatTextView = view.findViewById(R.id.tvIssueType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_uv_desk_support_ticket, parent, false)

        return TicketViewHolder(view)
    }

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        // The position always lies in 0 until arrayList.size, because getItemCount reports that
        // size.
        val data = arrayList[position]
        holder.tvSubject.text = data.subject
        holder.tvUserName.text = data.created_by
        holder.tvEmail.text = data.email_id
        holder.tvTicketPriority.text = data.severity
        holder.tvDate.text = data.created_at
        holder.tvTicketStatus.text = data.status
        holder.tvIssueType.text = data.tag
        // Both branches set visibility because holders are reused, so a row without a tag must
        // hide a tag view shown for an earlier ticket.
        if (data.tag.isNullOrEmpty()) {
            holder.tvIssueType.visibility = View.GONE
        } else {
            holder.tvIssueType.visibility = View.VISIBLE
        }
        if (data.user_image.isNullOrEmpty()) {
            // The default drawable also goes through Glide, so a request this view started for an
            // earlier ticket is replaced instead of finishing later into the wrong row.
            Glide.with(context)
                .load(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_default_user
                    )
                )
                .into(holder.ivProfile)
        } else {
            // The image is requested with a Referer header taken from ApiConfig.
            val glideUrl = GlideUrl(
                data.user_image,
                LazyHeaders.Builder()
                    .addHeader("Referer", ApiConfig.refererHeader)
                    .build()
            )
            Glide.with(context)
                .load(glideUrl)
                .placeholder(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_default_user
                    )
                )
                .into(holder.ivProfile)
        }

        // Matching is exact and case-sensitive. "Normal", an unknown value such as "normal", and
        // null all get green text on a light green outline. The other three get a filled
        // background with white text. Every branch sets both text colour and background, so a
        // recycled row never keeps the previous ticket's style.
        when (data.severity) {
            "Normal" -> {
                holder.tvTicketPriority.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.completed_green
                    )
                )
                holder.tvTicketPriority.background =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.background_border_round_light_green
                    )
            }
            "Major" -> {
                holder.tvTicketPriority.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_button_yellow
                )
                holder.tvTicketPriority.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            "Minor" -> {
                holder.tvTicketPriority.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_button_cyan
                )
                holder.tvTicketPriority.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            "Critical" -> {
                holder.tvTicketPriority.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_button_red
                )
                holder.tvTicketPriority.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            else -> {
                holder.tvTicketPriority.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.completed_green
                    )
                )
                holder.tvTicketPriority.background =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.background_border_round_light_green
                    )
            }
        }

        // For example, "Open" gives red on light red and "Closed" gives green on light green.
        // Anything else, such as "Pending" or null, gets a grey background with
        // defaultStatusTextColors.
        if (data.status == "Open") {
            holder.tvTicketStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
            holder.tvTicketStatus.background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.background_border_round_light_red
                )
        } else if (data.status == "Closed") {
            holder.tvTicketStatus.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.completed_green
                )
            )
            holder.tvTicketStatus.background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.background_border_round_light_green
                )
        } else {
            holder.tvTicketStatus.setTextColor(holder.defaultStatusTextColors)
            holder.tvTicketStatus.background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_button_grey
                )
        }

        // The listener captures this binding's ticket and is replaced on each bind, so a recycled
        // row opens the ticket it currently shows.
        holder.view.setOnClickListener {
            uvDeskNavigator.navigateToUvDeskDetail(data, onRefreshCallBack)
        }

    }

    override fun getItemCount(): Int = arrayList.size

    /**
     * Clears and refills the adapter's list, then redraws every row, since no item-level change is
     * reported.
     */
    fun updateData(arrayList: MutableList<SupportTicket>) {
        this.arrayList.clear()
        this.arrayList.addAll(arrayList)
        notifyDataSetChanged()
    }
}
