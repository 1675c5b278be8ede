package testing

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.reflect.KClass

/**
 * The start command (README; not part of the test run): the server stand-in, then the app from its
 * launcher to the screen it reaches, signed in first when -Dstart.login=<e-mail>:<password> is
 * given. Prints that screen's activity, fragments and texts and saves it as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp : AppTest() {

    @Test
    fun start() {
        val login = System.getProperty("start.login").orEmpty()
        var screen = if (login.isEmpty()) loginScreen() else login.split(":", limit = 2).let { (e, p) -> signIn(e, p) }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var settled = System.currentTimeMillis()
        waitUntil("the app to settle", 120_000) {
            app.nextStartedActivity?.let {
                @Suppress("UNCHECKED_CAST")
                screen = launch(Class.forName(it.component!!.className).kotlin as KClass<Activity>, it)
                settled = System.currentTimeMillis()
            }
            System.currentTimeMillis() - settled > 3_000
        }
        val fragments = (screen as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty().flatMap { shown(it) }
        val dialogs = fragments.filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }
        println("Screen: ${screen.javaClass.name}")
        println("Fragments: ${fragments.joinToString { it.javaClass.simpleName }}")
        println("Texts: ${(texts(screen) + dialogs.flatMap { texts(it) }).joinToString(" | ")}")
        val view = screen.window.decorView
        val png = File("target/start.png")
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${png.absolutePath}")
    }

    private fun shown(fragment: Fragment): List<Fragment> =
        if (!fragment.isVisible) emptyList() else listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { shown(it) }
}
