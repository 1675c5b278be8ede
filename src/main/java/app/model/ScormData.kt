/*
 * Holds SCORM completion, satisfaction, score and total time, all as non-null strings.
 */
package app.model

data class ScormData(
    val complete_status:String,
    val satisfied_status:String,
    val score:String,
    val total_time:String
)
