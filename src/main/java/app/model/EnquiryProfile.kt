/*
 * Holds one enquiry record as immutable values; as a data class it gets generated equality,
 * hashCode, toString and copy over all nineteen constructor properties.
 */
package app.model

/**
 * Only enquiry_id, enquiry_number, last_name and mobile_no may be null, and dates stay unparsed
 * strings that callers must parse themselves.
 */
data class EnquiryProfile(
    val age_group: String,
    val colour: String,
    val created_date: String,
    val created_from: String,
    val email: String,
    val enquiry_id: String?,
    val enquiry_number: String?,
    val enquiry_status: String,
    val first_name: String,
    val last_name: String?,
    val mobile_number: String,
    val mobile_no: String?,
    val model: String,
    val model_title: String,
    val next_followup_date: String,
    val profession: String,
    val source: String,
    val variant: String,
    val variant_title: String
)
