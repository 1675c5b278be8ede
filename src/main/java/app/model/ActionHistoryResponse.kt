/*
 * Holds a list of action history entries, the active follow-up, an enquiry profile and a status.
 */
package app.model

data class ActionHistoryResponse(
    val action_history: List<ActionHistory>,
    val dispaly_followup_btn: Boolean,
    val enquiry_profile: EnquiryProfile,
    val active_followup:ActionHistory,
    val status: String
)
