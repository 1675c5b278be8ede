/*
 * Holds one lap's title, optional question, draft answer, comments and requirement flags as an
 * immutable value with generated equality and copy.
 */
package app.model

/**
 * Only lap_question may be null; lap_list elements are typed Any, so readers must cast them.
 */
data class LapDetails(
    val draft_answer: DraftAnswer,
    val enc_user_id: String,
    val final_submitted: Boolean,
    val isSubmitedForApproval: String,
    val lap_comments: LapComments,
    val lap_discussion_required: Boolean,
    val lap_file_required: Boolean,
    val lap_file_validation_required: Boolean,
    val lap_list: List<Any>,
    val lap_manager_approval: Boolean,
    val lap_peer_required: Boolean,
    val lap_question: String?,
    val lap_rating_required: Boolean,
    val lap_text_required: Boolean,
    val lap_text_validation_required: Boolean,
    val lap_title: String,
    val multiple_lap_required: Boolean
)
