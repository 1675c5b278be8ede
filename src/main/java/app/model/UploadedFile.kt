/*
 * Describes one uploaded file with all-nullable fields, and only id can be reassigned after
 * construction.
 */
package app.model

data class UploadedFile(
    val document_viewer_path: String?,
    val file_url: String?,
    val filename: String?,
    var id: String?,
    val media_type: String?
)
