package com.cytenex.mynuclolibrary.ui.course_modules.lap

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ViewIds
import com.cytenex.mynuclolibrary.ui.course_modules.AssessmentTest.Companion.openModule
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.bool
import server.contents
import server.list
import server.str
import testing.AppTest

/** A LAP answer submitted; a peer's answer (with its file) rated, commented on and replied to (LapCommentsActivity), kept for the next read. */
@Config(qualifiers = "w360dp-h2400dp")
class LapTest : AppTest() {

    @Test
    fun `an answer is submitted, and a peer's answer rated and commented on`() {
        val peer = "I moved the boxes that blocked our fire exit."
        val modules = openModule("crs-safety", "Safety improvement plan")
        waitUntil("the peer's answer and its file") { texts(modules).containsAll(listOf(peer, "fire-exit.pdf")) }
        type(modules, ViewIds.etComment, "I put wet-floor signs by the sink.")
        modules.findViewById<RatingBar>(ViewIds.ratingBar).rating = 4f
        tap(modules, ViewIds.btnLapSaveSubmit)
        waitUntil("the answer submitted") {
            server.state.contents.getAsJsonObject("mod-lap").getAsJsonObject("lap").list("posts")
                .any { it.asJsonObject.str("answer") == "I put wet-floor signs by the sink." && it.asJsonObject.bool("final") }
        }

        tapText(modules, "Give rating")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RatingBar>(ViewIds.ratingBar).rating = 5f
        dialog.findViewById<TextView>(ViewIds.etComment).text = "Clear and simple"
        check(dialog.findViewById<View>(ViewIds.btnSubmit).performClick())
        waitUntil("the rating shown") { texts(modules).contains("Overall rating(1)") }

        tapText(modules, "1 Comments")
        val send = modules.findViewById<RecyclerView>(ViewIds.recyclerView).getChildAt(0).findViewById<View>(ViewIds.btnCommentSubmit)
        (send.parent as View).findViewById<TextView>(ViewIds.etComment).text = "Well spotted"
        check(send.performClick())
        waitUntil("the comment added") { texts(modules).contains("2 Comments") }
        tapText(modules, "2 Comments")
        tapText(modules, "Reply")
        val replies = reach(LapCommentsActivity::class)
        waitUntil("the replies screen") { replies.findViewById<View>(ViewIds.edt_comment_decription)?.isShown == true }
        type(replies, ViewIds.edt_comment_decription, "Thanks, Lena")
        tap(replies, ViewIds.btn_feed_submit)
        waitUntil("the reply shown") { texts(replies).contains("Thanks, Lena") }

        val again = launch(ModulesActivity::class, modules.intent)
        waitUntil("the peer's answer read again") { texts(again).contains(peer) }
        tapText(again, "2 Comments")
        assertTrue(texts(again).containsAll(listOf("Overall rating(1)", "Thanks, Lena", "Well spotted")))
    }
}
