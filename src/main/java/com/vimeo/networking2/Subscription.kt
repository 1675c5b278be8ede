package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents subscription details.
 *
 * @property renewal The renewal details of the subscription.
 * @property trial The trial details of the subscription.
 * @property billing The billing details of the subscription.
 */
@JsonClass(generateAdapter = true)
data class Subscription(
    @Json(name = "renewal") val renewal: SubscriptionRenewal? = null,
    @Json(name = "trial") val trial: SubscriptionTrial? = null,
    @Json(name = "billing") val billing: Billing? = null
)
