package security

import android.content.Context

/**
 * Stand-in for the outside set-up call that the offline player makes with the application context
 * before it starts its local media server. The server's stand-in needs no set-up, so nothing is
 * done here.
 */
object ScreenSecurity {
    fun allow(context: Context) {}
}
