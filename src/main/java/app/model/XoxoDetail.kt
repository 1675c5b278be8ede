package app.model

/**
 * min_point and point_value are strings; parse them before comparing with the Int point fields.
 */
data class XoxoDetail(
    val api_key: String,
    val api_secret: String,
    val company_id: String,
    val currency: String,
    val current_point: Int,
    val id: String,
    val max_value: Double,
    val min_point: String,
    val more_details: String,
    val point_value: String,
    val redeem_enable: Boolean,
    val status: String,
    val type: String,
    val user_id: String,
    val wallet_point: Int
)
