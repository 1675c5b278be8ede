/*
 * Groups a ticket list, its total count, a group name and a mutable list of issue types.
 */
package app.model

data class SupportTicketResponse(
    val group: String,
    val status: String,
    val tickets: List<SupportTicket>,
    val total_count: Int,
    val issue_types: MutableList<IdValuePair>
)
