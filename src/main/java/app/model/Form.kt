/*
 * Immutable holder of fourteen values, thirteen strings and one Int, with equality, hashing and
 * copy derived from all of them.
 */
package app.model

/**
 * page_array and total_time_spent_on_document stay plain strings, so any parsing happens
 * elsewhere.
 */
data class Form(
    val attempt_token:String,
    val course_token:String,
    val document_token:String,
    val document_type:String,
    val event_token:String,
    val host:String,
    val idle_timer_timeout_in_seconds:Int,
    val last_viewed_page:String,
    val learning_type:String,
    val page_array:String,
    val return_path:String,
    val total_time_spent_on_document:String,
    val url:String,
    val user_token:String
)
