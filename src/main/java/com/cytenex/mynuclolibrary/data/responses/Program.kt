/*
 * Plain data class for one record whose snake_case property names can be mapped by name to JSON
 * keys; dates, durations and percentages are all held as strings.
 */
package com.cytenex.mynuclolibrary.data.responses

/**
 * Only cover_photo, percentage and time_spent may be null, and cover_photo is typed Any? so it
 * takes a value of any type.
 */
data class Program(
    val company_id: String,
    val course_duration: String,
    val course_fdate: String,
    val course_id: String,
    val course_preview_videourl: String,
    val course_short_description: String,
    val course_tdate: String,
    val course_title: String,
    val course_type: String,
    val cover_photo: Any?,
    val custom_course: String,
    val duration_required: String,
    val event_fdate: String,
    val event_id: String,
    val event_published_date: String,
    val event_tdate: String,
    val event_title: String,
    val id: String,
    val is_course_required: String,
    val module_id: String,
    val participant_enrolled_date: String,
    val percentage: String?,
    val program_id: String,
    val program_percentage: String,
    val program_title: String,
    val time_spent: String?,
    val user_id: String
)
