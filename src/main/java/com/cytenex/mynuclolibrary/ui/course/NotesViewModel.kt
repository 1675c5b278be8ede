/*
 * Holds one NotesListVo and reads its created date, which is null once the held value is null.
 */
package com.cytenex.mynuclolibrary.ui.course

import androidx.lifecycle.ViewModel
import app.model.NotesListVo

class NotesViewModel(notesListVo: NotesListVo) : ViewModel() {
    var notesListVo: NotesListVo? = notesListVo
    val createdDate: String?
        get() = notesListVo?.created_date
}
