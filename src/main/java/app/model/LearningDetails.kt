/*
 * Holds three status strings alongside a list of integers and a list of labels.
 */
package app.model

data class LearningDetails(
    val completed: String,
    val data: List<Int>,
    val inprogess: String,
    val labels: List<String>,
    val notcompleted: String
)
