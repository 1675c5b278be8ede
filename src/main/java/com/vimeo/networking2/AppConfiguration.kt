package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The top level model class that contains all of the specific configuration models.
 *
 * @property api The api configuration parameters.
 * @property facebook The facebook configuration parameters.
 * @property features The features configuration parameters.
 * @property live The live configuration parameters.
 *
 * @constructor Creates a [AppConfiguration] instance.
 */
@JsonClass(generateAdapter = true)
data class AppConfiguration(
    @Json(name = "api")
    val api: ApiConfiguration? = null,

    @Json(name = "facebook")
    val facebook: FacebookConfiguration? = null,

    @Json(name = "features")
    val features: FeaturesConfiguration? = null,

    @Json(name = "live")
    val live : LiveConfiguration? = null
)
