/*
 * Shows a mutable list of NotesListVo entries as data-bound rows, wrapping each entry in a new
 * NotesViewModel at bind time and rendering its notes field as HTML. The adapter and its caller
 * share notesList, so removeItem changes the same list it was given and then signals the removal
 * so the row animates out. removeItem and getItemDetail catch any exception, such as one from an
 * out-of-range position, and log its message.
 */
package com.cytenex.mynuclolibrary.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.model.NotesListVo
import resources.R
import com.cytenex.mynuclolibrary.databinding.RowNotesBinding
import com.cytenex.mynuclolibrary.ui.base.BaseView
import com.cytenex.mynuclolibrary.ui.course.NotesViewModel

class NotesAdapter (
    private var baseNavigator: BaseView,
    private val notesList: MutableList<NotesListVo>
) : RecyclerView.Adapter<NotesAdapter.NoteViewHolder>() {

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        val noteitem = notesList[position]
        holder.bind(NotesViewModel(noteitem))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        val itemBinding = DataBindingUtil.inflate<RowNotesBinding>(
            LayoutInflater.from(parent.context),
            R.layout.row_notes,
            parent,
            false
        )
        return NoteViewHolder(itemBinding, parent.context, baseNavigator)
    }

    override fun getItemCount(): Int {
        return notesList.size
    }

    fun getItemDetail(position: Int) {
        try {
            notesList[position].notes
        } catch (e: Exception) {
            Log.e("MainActivity", e.message!!)
        }
    }

    /**
     * Returns the removed entry's toString text, or null when the position is invalid and nothing
     * is removed; the list shrinks before notifyItemRemoved, so getItemCount already matches when
     * the view asks.
     */
    fun removeItem(position: Int): String? {
        var removedItem: String? = null
        try {
            removedItem = notesList[position].toString()
            notesList.removeAt(position)
            notifyItemRemoved(position)
        } catch (e: Exception) {
            Log.e("Swipe Remove Decorator", e.message!!)
        }
        return removedItem
    }

    class NoteViewHolder(
        private val notesListViewBinding: RowNotesBinding,
        private val context: Context,
        private val baseNavigator: BaseView
    ) : RecyclerView.ViewHolder(notesListViewBinding.root) {
        fun bind(viewModel: NotesViewModel) {
            notesListViewBinding.noteitemViewModel = viewModel
            val notes = viewModel.notesListVo?.notes
            // Null notes clear the text, and legacy HTML mode turns the markup into styled text.
            notesListViewBinding.tvNotes.text =
                if (notes != null) HtmlCompat.fromHtml(notes, HtmlCompat.FROM_HTML_MODE_LEGACY) else null
            // Applies bindings now, so the row measures with its new content.
            notesListViewBinding.executePendingBindings()
        }
    }

}
