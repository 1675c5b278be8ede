/*
 * Bundles a ParticipantScore list, a separately stored count and a status string; nothing here
 * checks the count against the list size.
 */
package app.model

data class ParticipantScoreResponse(val participant_score_count: Int,
                                    val participant_score_list: List<ParticipantScore>,
                                    val status: String)
