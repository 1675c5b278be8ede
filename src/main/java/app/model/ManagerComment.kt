/*
 * Holds a manager comment and its date, both nullable, so either may be absent.
 */
package app.model

data class ManagerComment(
    val manager_comment: String?,
    val commented_date: String?
)
