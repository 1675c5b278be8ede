package com.cytenex.mynuclolibrary.ui.course_detail

import android.app.Activity
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.provider.DocumentsContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.R
import com.cytenex.mynuclolibrary.ui.badges.DashboardComponentActivity
import com.cytenex.mynuclolibrary.ui.discussion.DiscussionCommentActivity
import com.cytenex.mynuclolibrary.util.CommonUtils
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import testing.AppTest

class DiscussionTest : AppTest() {

    private val question = "Where are the spill kits kept on floor 3?"

    @Test
    fun `the posts card opens the discussion feed with the course posts, where a deleted one stays gone`() {
        val feed = openFeed(home())
        waitUntil("the posts") { rows(feed).any { question in texts(it) } && settled(feed) }
        check(rows(feed).first { question in texts(it) }.findViewById<View>(R.id.ivMore).performClick())
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.action_delete, 0)
        confirm()
        waitUntil("the post to go") { rows(feed).none { question in texts(it) } }
        waitUntil("the next page") { settled(feed) }
        check(rows(feed).none { question in texts(it) })
    }

    @Test
    fun `a comment on a post shows on the next read, edited, and is gone once deleted`() {
        val home = home()
        var row = openComments(home)
        row.findViewById<TextView>(R.id.etComment).text = "Two, by the lift."
        check(row.findViewById<View>(R.id.btnCommentSubmit).performClick())
        waitUntilSent(row)

        row = openComments(home)
        check("Two, by the lift." in texts(row) && "1 Comments" in texts(row))
        var comment = row.findViewById<ViewGroup>(R.id.smallCommentContainer).getChildAt(0)
        check(comment.findViewById<View>(R.id.ivEdit).performClick())
        comment.findViewById<TextView>(R.id.etComment).text = "Two, by the lift and the stairs."
        check(comment.findViewById<View>(R.id.btnSend).performClick())
        waitUntilSent(row)

        row = openComments(home)
        check("Two, by the lift and the stairs." in texts(row))
        comment = row.findViewById<ViewGroup>(R.id.smallCommentContainer).getChildAt(0)
        check(comment.findViewById<View>(R.id.ivDelete).performClick())
        confirm()
        waitUntilSent(row)

        row = openComments(home)
        check("Two, by the lift and the stairs." !in texts(row) && "0 Comments" in texts(row))
    }

    @Test
    fun `a reply to a comment shows on the next read`() {
        val home = home()
        val drill = "Reminder: fire drill on Friday at 11."
        tapText(openComments(home, drill), "Reply")
        var replies = reach(DiscussionCommentActivity::class)
        waitUntil("the replies") { "See you there." in texts(replies) }
        type(replies, R.id.edt_comment_decription, "I will bring the roll sheet.")
        tap(replies, R.id.btn_feed_submit)
        waitUntil("the reply") { "I will bring the roll sheet." in texts(replies) }
        replies.finish()

        tapText(openComments(home, drill), "2 Replies")
        replies = reach(DiscussionCommentActivity::class)
        waitUntil("the reply read back") { "I will bring the roll sheet." in texts(replies) }
    }

    @Test
    fun `a file picked from Downloads whose id is no number gives no path, not a crash`() {
        val app = RuntimeEnvironment.getApplication()
        val provider = ProviderInfo().apply { authority = "com.android.providers.downloads.documents"; name = "Downloads"; packageName = app.packageName }
        shadowOf(app.packageManager).run {
            addOrUpdateProvider(provider)
            addIntentFilterForProvider(ComponentName(app.packageName, "Downloads"), IntentFilter(DocumentsContract.PROVIDER_INTERFACE))
        }
        val picked = DocumentsContract.buildDocumentUri(provider.authority, "msf:24")
        assertNull(CommonUtils.getPath(app, picked))
    }

    private fun home() = signIn("asha.rao@acme.example", "Learn#2024").also { home ->
        waitUntil("the posts card") { home.findViewById<View>(R.id.postsCardView)?.isShown == true }
    }

    /**
     * The feed, opened from the dashboard's posts card. The stand-in waits until the feed's window
     * is up: it would otherwise answer within the start, before the window, which no network does.
     */
    private fun openFeed(home: Activity): RecyclerView {
        tap(home, R.id.postsCardView)
        return synchronized(server.state) { reach(DashboardComponentActivity::class) }.findViewById(R.id.recyclerViewFeeds)
    }

    /** Opens the feed and the comment box of [post]'s row. */
    private fun openComments(home: Activity, post: String = question): View {
        val feed = openFeed(home)
        var row: View? = null
        waitUntil("the post") {
            row = rows(feed).firstOrNull { it.findViewById<TextView>(R.id.tvFeed).text.toString() == post }
            row != null
        }
        check(row!!.findViewById<View>(R.id.tvCommentCount).performClick())
        return row!!
    }

    /** The feed closes the comment box once the server has answered. */
    private fun waitUntilSent(row: View) {
        val feed = row.parent as RecyclerView
        waitUntil("the server's answer") { rows(feed).none { it.findViewById<View>(R.id.commentContainer).isShown } }
    }

    /** The feed has no page on its way and shows what it stored. */
    private fun settled(feed: RecyclerView) = !feed.rootView.findViewById<View>(R.id.pbViewMore).isShown &&
        !LoaderManager.getInstance(fragment(feed.context as FragmentActivity, SaasDiscussionFragment::class)!!).hasRunningLoaders()

    private fun rows(feed: RecyclerView): List<View> {
        feed.measure(0, 0)
        feed.layout(0, 0, 1080, 4000)
        return feed.children.toList()
    }
}
