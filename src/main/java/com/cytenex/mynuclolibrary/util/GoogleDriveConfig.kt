package com.cytenex.mynuclolibrary.util

/**
 * Both fields default to null, so callers may omit either one.
 */
data class GoogleDriveConfig(
    val activityTitle: String? = null,  // Optional activity title
    val mimeTypes: List<String>? = null // Optional MIME types list
)
