/*
 * Keeps one notification's nine fields as non-null strings, including its read status and type.
 */
package app.model

data class Notification(
    val created_date: String,
    val description: String,
    val enc_id: String,
    val enc_module_id: String,
    val notification_id: String,
    val post_id: String,
    val read_status: String,
    val title: String,
    val type: String
)
