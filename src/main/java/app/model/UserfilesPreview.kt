/*
 * File preview record; media_type and testpress_details stay mutable, the latter nullable.
 */
package app.model

data class UserfilesPreview(
    val enc_attachment_id: String,
    val file_name : String,
    val file_path:String,
    var media_type:String,
    var testpress_details : TestPressRequest?
)
