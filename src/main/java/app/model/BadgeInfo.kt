/*
 * Holds one badge record; only the expiry date and badge status may be null.
 */
package app.model

data class BadgeInfo(
    val assign_type:String,
    val company_id:String,
    val created_date:String,
    val expiry_date:String?,
    val badge_status:String?,
    val filename:String,
    val target:String,
    val title:String
)
