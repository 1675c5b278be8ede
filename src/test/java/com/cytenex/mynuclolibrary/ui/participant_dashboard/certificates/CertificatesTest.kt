package com.cytenex.mynuclolibrary.ui.participant_dashboard.certificates

import android.app.DownloadManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.resources.R
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailActivity
import com.cytenex.mynuclolibrary.ui.course_detail.GenerateCertificateDialogFragment
import com.cytenex.mynuclolibrary.ui.course_detail.ProgramDetailActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import testing.AppTest
import java.io.File
import java.net.URL

@Config(shadows = [CertificatesTest.OnePagePdf::class, CertificatesTest.LetterPage::class])
class CertificatesTest : AppTest() {

    @Test
    fun `a certificate is listed, shown, downloaded and shared`() {
        val home = signIn("asha.rao@acme.example", "Learn#2024")
        waitUntil("the certificates card") { home.findViewById<View>(R.id.certificateCardView)?.isShown == true }
        tap(home, R.id.certificateCardView)
        val screen = reach(CertificatesActivity::class)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the certificate list") { (list.adapter?.itemCount ?: 0) == 1 }
        assertTrue("Sales Basics Certificate" in texts(screen))
        check(list.getChildAt(0).performClick())

        val pdf = "${server.url}/files/crt-crs-sales-101.pdf"
        val web = { screen.findViewById<WebView>(R.id.webView) }
        waitUntil("the certificate") { web()?.let { shadowOf(it).lastLoadedUrl } != null }
        assertEquals(pdf, Uri.parse(shadowOf(web()).lastLoadedUrl).getQueryParameter("url"))

        val menu = shadowOf(screen)
        screen.invalidateOptionsMenu()
        waitUntil("the download item") { menu.optionsMenu?.findItem(R.id.action_offline_download)?.isVisible == true }
        check(menu.clickMenuItem(R.id.action_offline_download))
        confirm()
        val downloads = shadowOf(screen.getSystemService(DownloadManager::class.java))
        repeat(100) { if (downloads.requestCount == 0) shadowOf(Looper.getMainLooper()).runOneTask() }
        val id = (0L..9L).first { downloads.getRequest(it) != null }
        val request = shadowOf(downloads.getRequest(id))
        assertEquals(pdf, request.uri.toString())
        val bytes = URL(pdf).readBytes()
        File(request.destination.path!!).apply { parentFile!!.mkdirs() }.writeBytes(bytes)
        request.totalSize = bytes.size.toLong(); request.bytesSoFar = request.totalSize; request.status = DownloadManager.STATUS_SUCCESSFUL
        screen.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id).setPackage(screen.packageName))
        waitUntil("the downloaded certificate") { screen.findViewById<View>(R.id.pdfView).isShown }

        tap(screen, R.id.buttonShareCertificate)
        var chooser: Intent? = null
        waitUntil("the share sheet") { chooser = menu.nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }; chooser != null }
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("image/*", share.type)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Sales Basics"))
    }

    @Test
    fun `a completed course generates its certificate, mails the user and opens it`() {
        val home = signIn("asha.rao@acme.example", "Learn#2024")
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_learning
        var row: View? = null
        waitUntil("the learning tabs") { home.findViewById<View>(R.id.tabLayout)?.isShown == true }
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        waitUntil("the program in the learning list") { row = rowShowing(home.window.decorView, "Leadership Program"); row != null }
        check(clickIn(row!!))
        val program = reach(ProgramDetailActivity::class)
        waitUntil("the course in the program") { row = rowShowing(program.window.decorView, "Sales Basics"); row != null }
        check(clickIn(row!!))
        val course = reach(CourseDetailActivity::class)
        val dialog = shown(course, GenerateCertificateDialogFragment::class)
        waitUntil("the certificate to be ready") { dialog.view?.findViewById<View>(R.id.btnViewCertificate)?.isShown == true }
        val mail = server.state.data.getAsJsonArray("outbox").single().asJsonObject
        assertEquals("asha.rao@acme.example", mail["to"].asString)
        assertEquals("crt-crs-sales-101", mail["certificate"].asString)

        check(dialog.requireView().findViewById<View>(R.id.btnViewCertificate).performClick())
        val certificates = reach(CertificatesActivity::class)
        waitUntil("the certificate") { certificates.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null }
    }

    /** The first list row under [root] that shows [title]; lists without one scroll on. */
    private fun rowShowing(root: View, title: String): View? = when (root) {
        is RecyclerView -> (0 until root.childCount).map { root.getChildAt(it) }.firstOrNull { title in texts(it) }
            .also { if (it == null) root.scrollBy(0, root.height / 2) }
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { rowShowing(root.getChildAt(it), title) }
        else -> null
    }

    /** Taps the first view under [view] that answers taps. */
    private fun clickIn(view: View): Boolean = if (view.hasOnClickListeners()) view.performClick()
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).any { clickIn(g.getChildAt(it)) } } ?: false

    /** A device's PDF renderer as far as sharing needs it: one letter-size page. */
    @Implements(PdfRenderer::class)
    class OnePagePdf {
        @RealObject
        lateinit var real: PdfRenderer

        @Implementation
        protected fun __constructor__(input: ParcelFileDescriptor) {}

        @Implementation
        protected fun getPageCount() = 1

        @Implementation
        protected fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
            PdfRenderer.Page::class.java, ClassParameter.from(PdfRenderer::class.java, real), ClassParameter.from(Int::class.javaPrimitiveType, index)
        )

        @Implementation
        protected fun close() {}
    }

    @Implements(PdfRenderer.Page::class)
    class LetterPage {
        @Implementation
        protected fun __constructor__(renderer: PdfRenderer, index: Int) {}

        @Implementation
        protected fun getWidth() = 612

        @Implementation
        protected fun getHeight() = 792

        @Implementation
        protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {}

        @Implementation
        protected fun close() {}
    }
}
