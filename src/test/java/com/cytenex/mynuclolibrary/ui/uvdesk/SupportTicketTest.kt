package com.cytenex.mynuclolibrary.ui.uvdesk

import android.app.DownloadManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cytenex.calfsaas.R
import com.cytenex.mynuclolibrary.ui.badges.DashboardComponentActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.str
import testing.AppTest

class SupportTicketTest : AppTest() {

    private val tickets get() = server.state.data.getAsJsonObject("support").getAsJsonArray("tickets").map { it.asJsonObject }
    private fun ticket(id: Int): JsonObject = tickets.single { it["tid"].asInt == id }

    private fun Fragment.list() = requireView().findViewById<RecyclerView>(R.id.recyclerView)
    private fun Fragment.count() = list().adapter?.itemCount ?: 0
    /** Row [i] of [list], scrolled into view. */
    private fun row(list: RecyclerView, i: Int): View {
        list.scrollToPosition(i)
        var row: View? = null
        waitUntil("row $i") { list.findViewHolderForAdapterPosition(i)?.itemView?.also { row = it } != null }
        return row!!
    }

    private fun Fragment.tap(id: Int) = check(requireView().findViewById<View>(id).performClick())
    private fun Fragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)

    /** Asha's support screen as the home screen's support button opens it (the notifications first). */
    private fun support(): DashboardComponentActivity {
        val home = signIn("asha.rao@acme.example", "Learn#2024")
        waitUntil("the support button") { shadowOf(home).optionsMenu?.findItem(R.id.action_support)?.isVisible == true }
        check(shadowOf(home).clickMenuItem(R.id.action_support))
        return reach(DashboardComponentActivity::class)
    }

    /** The thread of ticket 1001 (open), reached from its notification, the newest. */
    private fun thread(): Pair<DashboardComponentActivity, UvDeskDetailFragment> {
        val screen = support()
        val notifications = shown(screen, UvDeskNotificationsFragment::class)
        waitUntil("the notifications") { notifications.count() == 2 }
        row(notifications.list(), 0).performClick()
        val detail = shown(screen, UvDeskDetailFragment::class)
        waitUntil("the thread") { detail.count() == 2 }
        return screen to detail
    }

    @Test
    fun `notifications lead to the ticket list, whose search finds a ticket`() {
        val screen = support()
        val notifications = shown(screen, UvDeskNotificationsFragment::class)
        waitUntil("the notifications") { notifications.count() == 2 }
        assertTrue(texts(notifications.requireView()).any { it.contains("Which browser do you use?") })
        notifications.tap(R.id.tvViewAll)
        val list = shown(screen, UvDeskFragment::class)
        waitUntil("the tickets") { list.count() == 2 }
        assertEquals(listOf("Video does not play", "Certificate name spelling"), texts(list.list()).filter { it in setOf("Video does not play", "Certificate name spelling") })

        check(shadowOf(screen).clickMenuItem(R.id.action_search))
        val search = reach(UvDeskSearchActivity::class)
        (search.findViewById<ViewGroup>(R.id.searchView).getChildAt(1) as EditText).apply {
            setText("certificate")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        waitUntil("the search result") { (search.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0) == 1 }
        row(search.findViewById(R.id.recyclerView), 0).performClick()
        val ticket = reach(UvDeskActivity::class)
        val detail = shown(ticket, UvDeskDetailFragment::class)
        waitUntil("the thread") { detail.count() == 2 }
        assertTrue(texts(row(detail.list(), 1)).contains("Fixed, please download it again."))
    }

    @Test
    fun `a ticket is created with an attachment and labelled with its issue type, and the form opens again`() {
        val screen = support()
        shown(screen, UvDeskNotificationsFragment::class).tap(R.id.tvViewAll)
        val list = shown(screen, UvDeskFragment::class)
        waitUntil("the tickets") { list.count() == 2 }
        list.tap(R.id.fabCreate)
        val form = shown(screen, CreateUvDeskFragment::class)
        form.type(R.id.etSubject, "Cannot sign in")
        form.type(R.id.etDescription, "The OTP never arrives.")
        form.requireView().findViewById<android.widget.Spinner>(R.id.spIssueType).setSelection(0)
        form.tap(R.id.tvAttachment)
        pickFile(screen, "screen.png", ByteArray(64) { it.toByte() })
        waitUntil("the attachment") { texts(form.requireView()).contains("screen.png") }
        form.tap(R.id.btnSubmit)
        waitUntil("the ticket list again") { fragment(screen, CreateUvDeskFragment::class) == null && list.count() == 3 }
        val created = tickets.single { it.str("subject") == "Cannot sign in" }
        assertEquals("it-login", created.str("tag"))
        val attachment = created.getAsJsonArray("threads")[0].asJsonObject.getAsJsonObject("attachments")
        assertEquals("screen.png", attachment.str("title"))
        list.tap(R.id.fabCreate)
        shown(screen, CreateUvDeskFragment::class)
    }

    @Test
    fun `a reply with an attachment joins the thread, whose file downloads`() {
        val (screen, detail) = thread()
        detail.tap(R.id.ivAttachment)
        pickFile(screen, "log.pdf", "%PDF-1.4 log".toByteArray())
        waitUntil("the attachment") { texts(detail.requireView()).contains("log.pdf") }
        detail.type(R.id.etMessage, "Chrome 120 on Android.")
        detail.tap(R.id.btnSubmit)
        waitUntil("the reply") { detail.count() == 3 }
        val reply = row(detail.list(), 2)
        assertTrue(texts(reply).contains("Chrome 120 on Android."))
        check(reply.findViewById<TextView>(R.id.tvAttachmentName).performClick())
        confirm()
        val downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        waitUntil("the download") { downloads.requestCount == 1 }
        val request = shadowOf(downloads.getRequest(0))
        assertTrue(request.uri.toString().endsWith("log.pdf"))
    }

    @Test
    fun `a ticket is closed and re-opened`() {
        val (_, detail) = thread()
        val close = detail.requireView().findViewById<View>(R.id.tvCloseTicket)
        val reopen = detail.requireView().findViewById<View>(R.id.tvReOpenTicket)
        waitUntil("the close button") { close.isShown }
        check(close.performClick())
        waitUntil("the re-open button") { reopen.isShown && !close.isShown }
        assertEquals("Closed", ticket(1001).str("status"))
        check(reopen.performClick())
        waitUntil("the close button again") { close.isShown && !reopen.isShown }
        assertEquals("Open", ticket(1001).str("status"))
    }
}
