/*
 * Logs the size of a post list at debug level and leaves the list untouched.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.util.Log
import app.model.Post

internal fun listSizeLogContinuation(list: List<Post>) {
    Log.d("ListSize loadListData : ", "TEst " + list.size)
}
