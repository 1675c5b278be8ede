/*
 * A RecyclerView adapter that lists redemption history entries. It keeps its own list of the data,
 * and updateData replaces the whole list and redraws every row. Each row inflates
 * row_redemption_history through data binding. When a row is bound, its entry is wrapped in a
 * RedeemHistoryItemViewModel for the layout to read.
 */
package com.cytenex.mynuclolibrary.ui.leader_board

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.data.responses.RedeemHistory
import com.cytenex.mynuclolibrary.databinding.RowRedemptionHistoryBinding

class RedeemHistoryAdapter : RecyclerView.Adapter<RedeemHistoryAdapter.RedeemHistoryViewHolder>() {
    /**
     * Owned by the adapter. Entries from callers' lists are copied in, so later changes to those
     * lists do not reach the adapter.
     */
    private val arrayList: MutableList<RedeemHistory> = mutableListOf()
    override fun onBindViewHolder(holder: RedeemHistoryViewHolder, position: Int) {
        val rowAccount = arrayList[position]
        holder.bind(RedeemHistoryItemViewModel(rowAccount))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedeemHistoryViewHolder {
        val holder = DataBindingUtil.inflate<RowRedemptionHistoryBinding>(
            LayoutInflater.from(parent.context),
            R.layout.row_redemption_history,
            parent,
            false
        ) as RowRedemptionHistoryBinding
        return RedeemHistoryViewHolder(holder)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(arrayList:List<RedeemHistory>){
        // Clearing and then calling addAll keeps the same list instance. notifyDataSetChanged
        // rebinds every row, since no per-item diff is worked out.
        this.arrayList.clear()
        this.arrayList.addAll(arrayList)
        notifyDataSetChanged()
    }

    class RedeemHistoryViewHolder(private val redeemHistoryListViewBinding: RowRedemptionHistoryBinding) :
        RecyclerView.ViewHolder(redeemHistoryListViewBinding.root) {

        fun bind(viewModel: RedeemHistoryItemViewModel) {
            redeemHistoryListViewBinding.itemViewModel = viewModel
            // Runs the binding now instead of on the next frame, so the row shows the new entry as
            // soon as it is bound.
            redeemHistoryListViewBinding.executePendingBindings()
        }
    }

}
