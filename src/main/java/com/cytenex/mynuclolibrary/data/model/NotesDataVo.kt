/*
 * Immutable note text with its date string; as a plain class, instances compare by reference.
 */
package com.cytenex.mynuclolibrary.data.model

class NotesDataVo (val notes : String, val notesDate: String)
