/*
 * Holds one saved answer, its text fields and its uploaded files, all non-null.
 */
package app.model

data class DraftAnswer(
    val answer: String,
    val id: String,
    val publish: String,
    val self_rating: String,
    val uploaded_files: List<UploadedFile>
)
