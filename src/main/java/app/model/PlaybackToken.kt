/*
 * Carries an access token, a playback URL and a status as strings.
 */
package app.model

data class PlaybackToken(
    val access_token: String,
    val playback_url: String,
    val status: String
) {
    /**
     * Replaces the generated toString, listing all three properties.
     */
    override fun toString(): String {
        return "TestPressToken(access_token=$access_token, playback_url=$playback_url, status=$status)"
    }
}
