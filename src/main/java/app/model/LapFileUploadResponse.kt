/*
 * Describes an upload outcome as message and status text plus the uploaded files.
 */
package app.model

data class LapFileUploadResponse(
    val message: String,
    val status: String,
    val uploaded_files: List<UploadedFile>
)
