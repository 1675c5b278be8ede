package com.vimeo.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds space, periodic, and lifetime rate and max limits for a user.
 */
@JsonClass(generateAdapter = true)
data class UploadQuota(
        /**
         * Lifetime limits
         */
        @Json(name = "lifetime")
        val lifetime: Lifetime? = null,
        /**
         * Period limits
         */
        @Json(name = "periodic")
        val periodic: Periodic? = null,
        /**
         * General upload quota
         */
        @Json(name = "quota")
        val quota: Quota? = null,
        /**
         * User storage quota limits
         */
        @Json(name = "space")
        val space: Space? = null
)
