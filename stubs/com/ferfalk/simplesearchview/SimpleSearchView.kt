// Stand-in for ferfalk's SimpleSearchView: a search bar (back button, text box, clear button) that tells its
// listeners when it is shown or closed, when its text changes or is cleared and when a search is submitted.
package com.ferfalk.simplesearchview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout

class SimpleSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnQueryTextListener {
        fun onQueryTextSubmit(query: String): Boolean
        fun onQueryTextChange(newText: String): Boolean
        fun onQueryTextCleared(): Boolean
    }

    /** Told when the bar is shown or closed and when its back button is pressed. */
    interface SearchViewListener {
        fun onSearchViewShown()
        fun onSearchViewClosed()
        fun onSearchViewShownAnimation()
        fun onSearchViewClosedAnimation()
        fun onBackButtonClicked()
    }

    private val searchText = EditText(context)
    private var queryListener: OnQueryTextListener? = null
    private var searchViewListener: SearchViewListener? = null

    init {
        visibility = View.GONE
        addView(ImageButton(context).apply {
            setImageResource(android.R.drawable.ic_menu_revert)
            contentDescription = "Back"
            setOnClickListener {
                searchViewListener?.onBackButtonClicked()
                closeSearch()
            }
        })
        searchText.isSingleLine = true
        searchText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) {
                queryListener?.onQueryTextChange(s.toString())
            }
        })
        searchText.setOnEditorActionListener { _, _, _ ->
            queryListener?.onQueryTextSubmit(searchText.text.toString()) ?: false
        }
        addView(searchText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(ImageButton(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            contentDescription = "Clear"
            setOnClickListener {
                searchText.text.clear()
                queryListener?.onQueryTextCleared()
            }
        })
    }

    fun setHint(hint: CharSequence?) {
        searchText.hint = hint
    }

    /** Shows the bar with the text box focused; with [animate] the listener also hears of the showing animation. */
    fun showSearch(animate: Boolean) {
        visibility = View.VISIBLE
        searchText.requestFocus()
        searchViewListener?.onSearchViewShown()
        if (animate) searchViewListener?.onSearchViewShownAnimation()
    }

    private fun closeSearch() {
        visibility = View.GONE
        searchViewListener?.onSearchViewClosed()
    }

    fun setOnQueryTextListener(listener: OnQueryTextListener?) {
        queryListener = listener
    }

    fun setOnSearchViewListener(listener: SearchViewListener?) {
        searchViewListener = listener
    }
}
