/*
 * Points payload with optional marks level, next badge and url; only url can be reassigned.
 */
package com.cytenex.mynuclolibrary.data.model

data class NaandiStarPoints (

    val filename: String,
    val marks_level: String?,
    val next_badge_details: NextBadgeDetails?,
    val title: String,
    var url: String?
)
