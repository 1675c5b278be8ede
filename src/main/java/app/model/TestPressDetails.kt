/*
 * Holds playback URLs and a DRM flag; id and nullable feedId stay reassignable.
 */
package app.model

data class TestPressDetails(
    val dash_url: String,
    val enable_drm: Boolean,
    var id: String,
    val playback_url: String,
    var feedId:String?

)
