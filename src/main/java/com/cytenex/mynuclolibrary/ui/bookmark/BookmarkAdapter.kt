/*
 * Lists bookmarks in a RecyclerView, creating one data-bound row per bookmark and a fresh
 * BookmarkViewModel each time a row is bound. Each row shows who added the bookmark. Its edit and
 * delete buttons appear only for the user's own bookmarks. Edit and confirmed delete actions are
 * passed to the BookmarkView given to the adapter, which each view holder also keeps.
 */
package com.cytenex.mynuclolibrary.ui.bookmark

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.model.Bookmark
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.databinding.RowBookmarkBinding
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.CommonUtils.showConfirmationAlertTwoButtonWithTitle

/**
 * The list is read at bind time and never copied here, so replacing or changing it needs a
 * matching notify call before rows show the new data.
 */
class BookmarkAdapter(private var bookmarkNavigator: BookmarkView, private var bookmarkList: List<Bookmark>) :
    RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder?>() {

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        val bookmark = bookmarkList[position]
        // A new item view model is created on every bind rather than cached per position.
        holder.bind(BookmarkViewModel(bookmark))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        val binding = DataBindingUtil.inflate<RowBookmarkBinding>(
            LayoutInflater.from(parent.context),
            R.layout.row_bookmark,
            parent,
            false
        )
        // The parent's context is handed to the holder so it can resolve strings and show the
        // confirmation dialog.
        return BookmarkViewHolder(binding, parent.context, bookmarkNavigator)
    }

    override fun getItemCount(): Int {
        return bookmarkList.size
    }

    class BookmarkViewHolder(
        private val bookmarkViewBinding: RowBookmarkBinding,
        private val context: Context,
        val bookmarkNavigator: BookmarkView
    ) : RecyclerView.ViewHolder(
        bookmarkViewBinding.root
    ) {

        fun bind(viewModel: BookmarkViewModel) {
            bookmarkViewBinding.itemViewModel = viewModel
            bookmarkViewBinding.bookmarkNavigator = bookmarkNavigator

            // Precedence is own bookmark first, then the role equal to "Company Admin" mapped to a
            // localized label, otherwise the raw role name, each after the localized "added by"
            // text.
            val string = if (viewModel.bookmark.me) {
                "${context.getString(R.string.added_by)} ${context.getString(R.string.you)}"
            } else if (viewModel.bookmark.role_name.equals("Company Admin")) {
                "${context.getString(R.string.added_by)} ${context.getString(R.string.company_admin)}"
            } else {
                "${context.getString(R.string.added_by)} ${viewModel.bookmark.role_name}"

            }

            // Both branches set visibility explicitly, because recycled holders keep the state
            // from the previous bookmark they showed.
            if (viewModel.bookmark.me) {
                bookmarkViewBinding.ivEdit.visibility = View.VISIBLE
                bookmarkViewBinding.ivDelete.visibility = View.VISIBLE

            } else {
                bookmarkViewBinding.ivEdit.visibility = View.GONE
                bookmarkViewBinding.ivDelete.visibility = View.GONE

            }
            bookmarkViewBinding.tvAddedBy.text = string

            // Each bind replaces the listeners, so a recycled row always acts on the bookmark it
            // currently shows.
            bookmarkViewBinding.ivEdit.setOnClickListener {
                bookmarkNavigator.onEditBookmark(viewModel.bookmark)
            }

            bookmarkViewBinding.ivDelete.setOnClickListener {
                val title = context.getString(R.string.are_you_sure)
                val desc = context.getString(R.string.do_you_want_remove_bookmark)
                // Deletion reaches the navigator only through the positive button; the neutral and
                // negative buttons do nothing.
                showConfirmationAlertTwoButtonWithTitle(
                    activityContext = context,
                    title = title,
                    desc = desc,
                    dialogButtonListener = object : DialogButtonListener {
                        override fun onNeutralButtonClick() {

                        }

                        override fun onPositiveButtonClick() {
                            bookmarkNavigator.onDeleteBookmark(viewModel.bookmark)
                        }

                        override fun onNegativeButtonClick() {

                        }

                    }
                )

            }
            // Applies the new binding variables at once so the row is correct before it is drawn,
            // not on the next frame.
            bookmarkViewBinding.executePendingBindings()
        }
    }
}
