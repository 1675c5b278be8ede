/*
 * Lists ParticipantScore rows. updateData replaces the adapter's own list, and each bind wraps the
 * item at that position in a fresh EarnedBadgeViewModel. The holder then hands that view model to
 * the row_participant_score data binding.
 */
package com.cytenex.mynuclolibrary.ui.badges

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.cytenex.mynuclolibrary.databinding.RowParticipantScoreBinding
import app.model.ParticipantScore
import resources.R

class ParticipantScoreAdapter : RecyclerView.Adapter<ParticipantScoreAdapter.ParticipantScoreViewHolder>() {


    /**
     * Owned by the adapter, and callers' lists are copied into it. Later changes to a caller's
     * list do not show until updateData runs again.
     */
    private var arrayList: MutableList<ParticipantScore> = arrayListOf()


    override fun onBindViewHolder(holder: ParticipantScoreViewHolder, position: Int) {
        holder.bind(EarnedBadgeViewModel(arrayList[position]))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantScoreViewHolder {
        // The inflated binding is cast to RowParticipantScoreBinding, so the layout must generate
        // that binding class.
        val participantScoreListBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.row_participant_score, parent, false
        ) as RowParticipantScoreBinding
        return ParticipantScoreViewHolder(participantScoreListBinding, parent.context)
    }

    override fun getItemCount(): Int = arrayList.size


    fun updateData(arrayList: List<ParticipantScore>) {
        this.arrayList.clear()
        this.arrayList.addAll(arrayList)
        // A full change notice makes every visible row rebind, whatever the size difference,
        // including a change to empty.
        notifyDataSetChanged()
    }



    class ParticipantScoreViewHolder(private val participantScoreListBinding: RowParticipantScoreBinding,private val context: Context) : RecyclerView.ViewHolder(
        participantScoreListBinding.root) {
        fun bind(viewModel: EarnedBadgeViewModel) {
            participantScoreListBinding.itemViewModel = viewModel
            // Applies the new variable at once, so a recycled row does not keep the previous
            // item's values.
            participantScoreListBinding.executePendingBindings()
        }
    }
}
