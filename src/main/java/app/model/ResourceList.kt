/*
 * Holds one resource record of eight non-null Strings plus video_url, typed Any, which needs a
 * cast before use.
 */
package app.model

data class ResourceList(
    val attachment_download: String,
    val created_date: String,
    val filename: String,
    val id: String,
    val status: String,
    val title: String,
    val type: String,
    val file_url: String,
    val video_url: Any
)
