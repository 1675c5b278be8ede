package testing

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.cytenex.calfsaas.R
import com.cytenex.calfsaas.ui.auth.AuthActivity
import com.cytenex.calfsaas.ui.auth.RoutingActivity
import com.cytenex.calfsaas.ui.auth.TermsConditionActivity
import com.cytenex.calfsaas.ui.auth.TwoFactureAuthOTPDialogFragment
import com.cytenex.mynuclolibrary.util.AppDataStore
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import server.TestServer
import java.time.Duration
import kotlin.reflect.KClass

/**
 * Base of the app tests: the app runs as the program runs it (its Application, its launcher, the
 * activities it starts in turn) under Robolectric, against the server stand-in, which is back at
 * its seed before each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val server: StandInServer get() = TestServer.server

    @Before
    fun seededServer() {
        server.reset()
        // Each Robolectric sandbox (a class loader of its own) starts its own stand-in: the app talks to this one.
        System.setProperty("calf.server", server.url)
    }

    /** WorkManager as its test artifact gives it (the manifest's startup provider does not run here). */
    @Before
    fun workManager() {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            RuntimeEnvironment.getApplication(), Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }

    /** A device has an id (Robolectric's has none); the sign-in requests send it. */
    @Before
    fun deviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5e1f0c7a2b3d4e6f")
    }

    /**
     * Runs the main looper until [done] holds; the network answers on other threads. The looper's
     * clock moves on with the time waited, so the app's delayed steps run as they would.
     */
    fun waitUntil(what: String = "the condition", timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        var last = System.currentTimeMillis()
        while (true) {
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
            if (done()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    fun <T : Any> waitFor(what: String = "the screen", get: () -> T?): T {
        var found: T? = null
        waitUntil(what) { get()?.also { found = it } != null }
        return found!!
    }

    /** The shown views of [type] under [root]. */
    fun <T : View> views(root: View, type: Class<T>): List<T> = if (!root.isShown) emptyList() else
        listOfNotNull(type.takeIf { it.isInstance(root) }?.cast(root)) +
            (root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it), type) } }.orEmpty()

    /**
     * Taps the shown text [text] under [root] as a finger would: the nearest view that takes the tap gets it, and
     * acts on it (a listener, or a check box's or radio button's own toggle).
     */
    fun tapText(root: View, text: String) {
        var view: View = views(root, TextView::class.java).first { it.text.toString() == text }
        while (!view.isClickable && view.parent is View) view = view.parent as View
        check(view.performClick() || view is CompoundButton) { "nothing took the tap on \"$text\"" }
    }

    fun tapText(activity: Activity, text: String) = tapText(activity.window.decorView, text)

    /** The texts of the app's toasts (its own toast layout), oldest first. */
    fun toasts(): List<String> =
        shadowOf(RuntimeEnvironment.getApplication()).shownToasts.mapNotNull { it.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString() }

    fun toast(): String? = toasts().lastOrNull()

    fun <T : Activity> launch(type: KClass<T>, intent: Intent? = null): T = open(type, intent).get()

    private val opened = mutableListOf<ActivityController<*>>()

    /** Starts [type] as the system would, under a controller; the test's screens are closed after it. */
    fun <T : Activity> open(type: KClass<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type.java, intent ?: Intent(RuntimeEnvironment.getApplication(), type.java)).setup().also { opened += it }

    /** No screen of one test lives on into the next (their views and pending work would run there). */
    @After
    fun closeScreens() = opened.asReversed().filterNot { it.get().isDestroyed }.forEach { it.close() }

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
                val component = intent.component ?: continue
                @Suppress("UNCHECKED_CAST")
                val next = launch(Class.forName(component.className).kotlin as KClass<Activity>, intent)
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

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<TextView>(id).setText(text)

    /** The app's data store, as its Kodein container hands it out. */
    val store: AppDataStore get() = (RuntimeEnvironment.getApplication() as KodeinAware).kodein.direct.instance()

    fun tap(activity: Activity, id: Int) = check(activity.findViewById<View>(id).performClick())

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Taps the positive button of the latest dialog. */
    fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** Answers the file picker that [activity] starts with a file [name] holding [content]. */
    fun pickFile(activity: Activity, name: String, content: ByteArray) {
        waitUntil("the file picker") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, PickedFiles.pick(name, content))
    }

    /** Waits for the fragment of [type] in [activity] to be resumed, and returns it. */
    fun <T : Fragment> shown(activity: FragmentActivity, type: KClass<T>): T =
        waitFor("the ${type.simpleName}") { fragment(activity, type)?.takeIf { it.isResumed } }

    /** The first fragment of [type] in [activity], nested ones (nav hosts, dialogs) included. */
    fun <T : Fragment> fragment(activity: FragmentActivity, type: KClass<T>): T? {
        fun find(fragments: List<Fragment>): Fragment? =
            fragments.firstOrNull { type.isInstance(it) } ?: fragments.firstNotNullOfOrNull { find(it.childFragmentManager.fragments) }
        @Suppress("UNCHECKED_CAST")
        return find(activity.supportFragmentManager.fragments) as T?
    }

    /**
     * The login screen as the program opens it: the launcher, then the sign-in activity it starts,
     * once the screen has loaded the organisation's theme (which shows "Login with OTP").
     */
    fun loginScreen(): AuthActivity {
        launch(RoutingActivity::class)
        return reach(AuthActivity::class).also { auth ->
            waitUntil("the login screen") { auth.findViewById<View>(R.id.buttonLoginWithOtp)?.isShown == true }
        }
    }

    /**
     * Signs in from the program's start as a user would: types [email] and [password] on the login
     * screen and taps Login; enters the e-mailed two-factor code and accepts the terms when asked.
     * Returns the next activity the app starts: the home activity, or a to-do (e.g. a survey).
     */
    fun signIn(email: String, password: String): Activity {
        val auth = loginScreen()
        type(auth, R.id.editTextEmailAddress, email)
        type(auth, R.id.editTextPassword, password)
        tap(auth, R.id.buttonLogin)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var next: Activity? = null
        var codeFor: String? = null
        waitUntil("the app to open a screen after signing in") {
            fragment(auth, TwoFactureAuthOTPDialogFragment::class)?.takeIf { it.isResumed && it.otpID != codeFor }?.let {
                codeFor = it.otpID
                server.state.otps.getValue(it.otpID!!).second.forEachIndexed { i, digit ->
                    it.requireView().findViewById<TextView>(otpFields[i]).text = digit.toString()
                }
                check(it.requireView().findViewById<View>(R.id.btnVerifyForgot).performClick())
            }
            app.nextStartedActivity?.let { intent ->
                @Suppress("UNCHECKED_CAST")
                val started = launch(Class.forName(intent.component!!.className).kotlin as KClass<Activity>, intent)
                if (started is TermsConditionActivity) {
                    started.findViewById<View>(R.id.termsAndConditionsCheckbox).performClick()
                    tap(started, R.id.acceptButton)
                } else next = started
            }
            next != null
        }
        return next!!
    }

    private val otpFields = listOf(R.id.etOtp1Forgot, R.id.etOtp2Forgot, R.id.etOtp3Forgot, R.id.etOtp4Forgot)
}
