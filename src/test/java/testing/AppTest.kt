package testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import server.TestServer
import kotlin.reflect.KClass

/**
 * Base of the job tests: the app runs as the program runs it (its Application, its launcher, the
 * activities it starts in turn) under Robolectric, against the server stand-in, which is back at
 * its seed before each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val server: StandInServer get() = TestServer.server

    @Before
    fun seededServer() {
        server.reset()
    }

    /** WorkManager as its test artifact gives it (the manifest's startup provider does not run here). */
    @Before
    fun workManager() {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            RuntimeEnvironment.getApplication(), Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }

    /** Runs the main looper until [done] holds; the network answers on other threads. */
    fun waitUntil(what: String = "the condition", timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    fun <T : Activity> launch(type: KClass<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type.java, intent ?: Intent(RuntimeEnvironment.getApplication(), type.java)).setup().get()

    /**
     * Launches, one after the other, the activities the app starts, until it starts one of [type];
     * that one is returned.
     */
    fun <T : Activity> reach(type: KClass<T>, timeoutMs: Long = 15_000): T {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var reached: T? = null
        waitUntil("${type.simpleName} to start", timeoutMs) {
            while (reached == null) {
                val intent = app.nextStartedActivity ?: break
                @Suppress("UNCHECKED_CAST")
                val next = launch(Class.forName(intent.component!!.className).kotlin as KClass<Activity>, intent)
                if (type.isInstance(next)) @Suppress("UNCHECKED_CAST") { reached = next as T }
            }
            reached != null
        }
        return reached!!
    }

    /** The texts of the shown text views under [root], in layout order. */
    fun texts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOfNotNull(root.text?.toString()?.takeIf { it.isNotBlank() })
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)
}
