/*
 * A RecyclerView adapter for wallet history rows. updateData replaces the whole held list and
 * redraws every row. Each bind wraps that row's WalletHistory in a WalletHistoryViewModel and
 * hands it to the data-bound row layout. It then sets the status label's text and background
 * colour from the request status.
 */
package com.cytenex.mynuclolibrary.ui.leader_board

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.data.responses.WalletHistory
import com.cytenex.mynuclolibrary.databinding.RowWalletHistoryBinding

class WalletHistoryAdapter : RecyclerView.Adapter<WalletHistoryAdapter.WalletHistoryViewHolder>() {

    /**
     * The adapter keeps its own list. updateData copies elements into it, so adding or removing
     * items in the caller's list does not change what is shown.
     */
    private var arrayList: MutableList<WalletHistory> = ArrayList()

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: WalletHistoryViewHolder, position: Int) {
        // A new wrapper is created on every bind; none is cached per position.
        val historyViewModel: WalletHistoryViewModel = WalletHistoryViewModel(arrayList[position])
        holder.bind(historyViewModel)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletHistoryViewHolder {

        val historyListViewBinding: RowWalletHistoryBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.row_wallet_history, parent, false)
        return WalletHistoryViewHolder(historyListViewBinding, parent.context)

    }

    // add datasource in a list
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(arrayList: List<WalletHistory>) {
        // Clearing before addAll means an empty input leaves zero rows. notifyDataSetChanged
        // redraws everything because no per-item diff is computed.
        this.arrayList.clear()
        this.arrayList.addAll(arrayList)
        notifyDataSetChanged()
    }

    class WalletHistoryViewHolder(
        private val walletHistoryListViewBinding: RowWalletHistoryBinding,
        private val context: Context
    ) : RecyclerView.ViewHolder(walletHistoryListViewBinding.root) {
        fun bind(viewModel: WalletHistoryViewModel){
            walletHistoryListViewBinding.setItemViewModel(viewModel)
            // Only the exact lowercase values pending, rejected and approved set the label here.
            // Any other status changes neither its text nor its colour in this method.
            when (viewModel.walletHistory.request_status) {
                "pending" -> {
                    walletHistoryListViewBinding.tvRequestedStatus.setText(context.getString(R.string.pending))
                    walletHistoryListViewBinding.tvRequestedStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.label_yellow))
                }
                "rejected" -> {
                    walletHistoryListViewBinding.tvRequestedStatus.setText(context.getString(R.string.rejected))
                    walletHistoryListViewBinding.tvRequestedStatus.setBackgroundColor(ContextCompat.getColor(context,R.color.pie_red))
                }
                "approved" -> {
                    walletHistoryListViewBinding.tvRequestedStatus.setText(context.getString(R.string.approved))
                    walletHistoryListViewBinding.tvRequestedStatus.setBackgroundColor(ContextCompat.getColor(context,R.color.label_green))
                }
            }
            // Applies the bound view model right away rather than on the next frame, so the row
            // shows its data when it is laid out.
            walletHistoryListViewBinding.executePendingBindings()
        }
    }
}
