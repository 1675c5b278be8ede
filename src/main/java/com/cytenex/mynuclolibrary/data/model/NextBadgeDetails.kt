/*
 * Details of the next badge; points is a String while points_required is an Int.
 */
package com.cytenex.mynuclolibrary.data.model

data class NextBadgeDetails(
    val badge_url: String,
    val points:String,
    val points_required:Int,
    val title: String,
)
