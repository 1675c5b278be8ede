/*
 * Combines a status string with an activity list whose elements are typed only as Any.
 */
package app.model

data class SlotActivityResponse(
    val activity_list: List<Any>,
    val status: String
)
