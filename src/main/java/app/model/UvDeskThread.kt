/*
 * One message entry with sender fields, a date, a time and a nullable Attachment.
 */
package app.model

data class UvDeskThread(
    val attachments: Attachment?,
    val created_date: String,
    val created_time: String,
    val email_id: String,
    val message: String,
    val user: String,
    val user_type: String
)
