/*
 * Wraps one Bookmark so a row layout can bind to it.
 */
package com.cytenex.mynuclolibrary.ui.bookmark

import androidx.lifecycle.ViewModel
import app.model.Bookmark

class BookmarkViewModel(
    var bookmark: Bookmark
) : ViewModel() {
}
