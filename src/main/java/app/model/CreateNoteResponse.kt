/*
 * Pairs a status string with a single NotesListVo value as its details.
 */
package app.model

data class CreateNoteResponse(
    val status: String,
    val details: NotesListVo

)
