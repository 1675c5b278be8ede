package testing

import android.webkit.WebSettings
import androidx.webkit.WebSettingsCompat
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric has no WebView APK, while androidx.webkit reports algorithmic darkening as supported
 * on SDK 33+ and then hands the call to that APK; here the setting is kept on the framework's
 * settings, as the APK does.
 */
@Implements(WebSettingsCompat::class)
class ShadowWebSettingsCompat {
    companion object {
        @JvmStatic
        @Implementation
        fun setAlgorithmicDarkeningAllowed(settings: WebSettings, allowed: Boolean) {
            settings.setAlgorithmicDarkeningAllowed(allowed)
        }
    }
}
