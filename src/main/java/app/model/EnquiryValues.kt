/*
 * Groups twenty-eight read-only lists of option values into one immutable record, with no logic of
 * its own beyond what a Kotlin data class generates.
 */
package app.model

/**
 * Every constructor parameter is required and non-nullable, so an empty list stands for a missing
 * set; equality and copy cover all fields, and elements typed Any must be cast by callers.
 */
data class EnquiryValues(
    val action_plan: List<Any>,
    val age_group: List<Any>,
    val colours: List<Any>,
    val communication_preference: List<Any>,
    val customer_type: List<Any>,
    val dealer_digital: List<Any>,
    val enquiry_status: List<Any>,
    val enquiry_form_status: List<Any>,
    val enquiry_types: List<Any>,
    val gender: List<Any>,
    val models: List<Any>,
    val profession: List<Any>,
    val purpose: List<Any>,
    val source: List<Any>,
    val titles: List<Any>,
    val variants: List<Any>,
    val organizations: List<Any>,
    val oem_list: List<Any>,
    val oem_lost_models: List<Any>,
    val advertisements: List<Any>,
    val events: List<Any>,
    val customer_feedback: List<Any>,
    val lost_reasons: List<Any>,
    val lost_sub_reasons: List<Any>,
    val lost_models: List<Any>,
    val telecalling: List<Any>,
    val workshops: List<Any>,
    val reference_types: List<Any>
)
