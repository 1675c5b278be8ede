/*
 * Wraps lap details with a lock flag and status; its string form is labelled LAPResponse.
 */
package app.model

data class LapResponse(
    val is_locked: Boolean,
    val lap_details: LapDetails,
    val status: String
) {
    override fun toString(): String {
        return "LAPResponse(is_locked=$is_locked, lap_details=$lap_details, status=$status)"
    }
}
