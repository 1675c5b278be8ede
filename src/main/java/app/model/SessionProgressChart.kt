/*
 * Pairs category labels with data series; courseName is a var, so it can change after
 * construction.
 */
package app.model

data class SessionProgressChart(
    val categories: List<String>,
    val series: List<DataSeries>,
    var courseName: String

)
