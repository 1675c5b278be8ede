/*
 * Holds one enquiry follow-up as a value, pairing planned action and purpose with actual ones
 * alongside customer, vehicle variant and test ride details.
 */
package app.model

/**
 * Only test_ride_number is mutable and defaults to null, so callers may omit it and set it
 * afterwards.
 */
data class ActionHistory (

    val action_plan : String,
    val actual_action_plan : String,
    val actual_purpose : String,
    val actual_followup_date : String?,
    val created_date : String,
    val created_from : String,
    val enquiry_id : String,
    val enquiry_number : String,
    val enquiry_status : String,
    val enquiry_type : String,
    val first_name : String,
    val followup_id : String,
    val hide_followup : Boolean,
    val last_name : String?,
    val mobile_number : String,
    val model : String,
    val next_followup_date : String?,
    val purpose : String,
    val remarks : String?,
    val show_test_drive_form : Boolean,
    val status : Boolean,
    val synced : Boolean,
    val test_ride_id : String?,
    val variant_id : String,
    val variant_title : String,
    var test_ride_number:String?=null

)
