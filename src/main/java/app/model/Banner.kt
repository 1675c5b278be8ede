/*
 * Holds one banner record with dates as strings; only the nullable image is reassignable.
 */
package app.model

data class Banner(
        val banner_id: String,
        val created_date: String,
        val end_date: String,
        var image: String?,
        val last_updated: String,
        val redirect_link: String?,
        val start_date: String,
        val status: String,
        val title: String
)
