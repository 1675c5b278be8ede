/*
 * Shows a list of BadgeNotEarned items, each bound through a new UpcomingBadgeViewModel into the
 * row_upcoming_badges binding. The list passed in is read directly and never copied. A caller that
 * mutates it and then resets or notifies the adapter changes what is shown, and
 * UpcomingBadgesFragment uses this.
 */
package com.cytenex.mynuclolibrary.ui.badges

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.cytenex.mynuclolibrary.databinding.RowUpcomingBadgesBinding
import com.cytenex.mynuclolibrary.ui.base.BaseView
import app.model.BadgeNotEarned
import resources.R

/**
 * The list is read on every getItemCount and bind, so its current size and contents decide what
 * appears.
 */
class UpcomingBadgesAdapter(private var baseNavigator: BaseView, private val upcomingBadgeList: List<BadgeNotEarned>) : RecyclerView.Adapter<UpcomingBadgesAdapter.UpcomingBadgeViewHolder>() {

    override fun onBindViewHolder(holder: UpcomingBadgeViewHolder, position: Int) {
        holder.bind(UpcomingBadgeViewModel(upcomingBadgeList.get(position)))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpcomingBadgeViewHolder {
        val upcomingBadgesListViewBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),
                R.layout.row_upcoming_badges, parent, false) as RowUpcomingBadgesBinding
        return UpcomingBadgeViewHolder(upcomingBadgesListViewBinding, parent.context, baseNavigator)
    }

    override fun getItemCount(): Int = upcomingBadgeList.size

    class UpcomingBadgeViewHolder(private val upcomingBadgesListViewBinding: RowUpcomingBadgesBinding, private val context: Context, private val baseNavigator: BaseView) : RecyclerView.ViewHolder(
        upcomingBadgesListViewBinding.root) {
        fun bind(viewModel: UpcomingBadgeViewModel) {
            upcomingBadgesListViewBinding.upcomingBadgeItemViewModel = viewModel
            // The title is set directly on tvTitle as well as through the binding variable; a null
            // item leaves it with null text.
            upcomingBadgesListViewBinding.tvTitle.text = viewModel.upcomingBadgeListVo?.title
            // Runs the pending bindings now, before the row is drawn.
            upcomingBadgesListViewBinding.executePendingBindings()
        }
    }
}
