/*
 * Bundles a status string with a list of NotesListVo note entries.
 */
package app.model

data class NotesListResponse(
    val status: String,
    val notes: List<NotesListVo>
)
