/*
 * Fills a RecyclerView with one row per badge from a fixed list. onCreateViewHolder inflates a
 * data-bound row, and onBindViewHolder wraps the item at that position in a new
 * BadgeListViewModel. The holder sets that model on the binding and also writes the title,
 * creation date and expiry label directly. The expiry label appears only when an expiry date
 * exists, and its colour and wording follow the badge status.
 */
package com.cytenex.mynuclolibrary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.model.BadgeInfo
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.databinding.RowBadgesEarnedBinding
import com.cytenex.mynuclolibrary.ui.badges.BadgeListViewModel
import com.cytenex.mynuclolibrary.ui.base.BaseView

class BadgeAdapter(
    private var baseNavigator: BaseView,
    private val badgeList: List<BadgeInfo>
) : RecyclerView.Adapter<BadgeAdapter.BadgeViewHolder>() {


    override fun onBindViewHolder(holder: BadgeViewHolder, position: Int) {
        val item = badgeList[position]
        // A fresh view model is made on every bind, so a recycled holder never keeps the previous
        // badge's model.
        holder.bind(BadgeListViewModel(badgeListVo = item))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeViewHolder {
        val binding: RowBadgesEarnedBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.row_badges_earned, parent, false
        )
        return BadgeViewHolder(binding, parent.context, baseNavigator)
    }

    override fun getItemCount() = badgeList.size

    class BadgeViewHolder(
        private val earnedBadgesListViewBinding: RowBadgesEarnedBinding,
        private val context: Context,
        private val baseNavigator: BaseView
    ) : RecyclerView.ViewHolder(earnedBadgesListViewBinding.root) {


        fun bind(viewModel: BadgeListViewModel) {
            earnedBadgesListViewBinding.earnedBadgeItemViewModel = viewModel

            earnedBadgesListViewBinding.tvTitle.text = viewModel.getBadgeListVo()?.title
            earnedBadgesListViewBinding.tvCreatedOn.text = viewModel.getBadgeListVo()?.created_date
            // A null or empty expiry date hides the label entirely, and none of the status styling
            // below is applied.
            if (viewModel.getBadgeListVo()?.expiry_date.isNullOrEmpty()) {
                earnedBadgesListViewBinding.tvExpire.visibility = View.GONE
            } else {
                earnedBadgesListViewBinding.tvExpire.visibility = View.VISIBLE
                // Any status other than exactly "Expired" gets the accent "expiring on" style. For
                // example, "Active", null or "" all show "expiring on <date>", and only "Expired"
                // shows the red "expired on <date>".
                if (viewModel.getBadgeListVo()?.badge_status.isNullOrEmpty() || viewModel.getBadgeListVo()?.badge_status != "Expired") {
                    earnedBadgesListViewBinding.tvExpire.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.background_border_round_ascent
                    )
                    earnedBadgesListViewBinding.tvExpire.text =
                        context.getString(R.string.expiring_on) + " " + viewModel.getBadgeListVo()?.expiry_date
                } else {
                    earnedBadgesListViewBinding.tvExpire.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.background_border_round_red
                    )
                    earnedBadgesListViewBinding.tvExpire.text =
                        context.getString(R.string.expired_on) + " " + viewModel.getBadgeListVo()?.expiry_date
                }
            }

            // Applies the binding now rather than on the next frame, so a recycled row does not
            // briefly show the old badge.
            earnedBadgesListViewBinding.executePendingBindings()
        }

    }
}
