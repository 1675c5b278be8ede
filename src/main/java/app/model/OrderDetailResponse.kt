/*
 * Bundles an order detail with its status, the enc_account string and Stripe keys.
 */
package app.model

data class OrderDetailResponse(
    val `data`: OrderDetail,
    val enc_account: String,
    val status: String,
    val stripe_keys: StripeKeys
)
