/*
 * Describes one note, and every field, including ids and dates, is a nullable string.
 */
package app.model

data class NotesListVo(
    val note_id:String?,
    val notes: String?,
    val created_date: String?,
    val last_updated: String?,
    val course_id:String?,
)
