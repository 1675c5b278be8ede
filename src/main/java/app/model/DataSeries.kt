package app.model

/**
 * One named series whose Float values keep the order of data.
 */
data class DataSeries(
    val data: List<Float>,
    val name: String
)
