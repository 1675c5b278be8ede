/*
 * Keeps a live "count/limit" label under the bookmark description up to date while the text is
 * edited. Only afterTextChanged does anything; the other two TextWatcher callbacks are left empty.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.text.Editable
import android.text.TextWatcher

internal class CharLimitTextWatcher(
    private val characterLimit: Int,
    private val fragment: TestPressPlayerFragment
) : TextWatcher {
    override fun beforeTextChanged(
        characterSequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        characterSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // A null Editable counts as zero. With a limit of 200, an empty or null field shows
        // "0/200" and 57 characters show "57/200".
        val editableCharCount = editable?.length ?: 0
        fragment.binding.tvCharLimitBookmarkDescription.text =
            "$editableCharCount/$characterLimit"
    }
}
