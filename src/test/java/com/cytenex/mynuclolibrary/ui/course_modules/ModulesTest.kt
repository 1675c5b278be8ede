package com.cytenex.mynuclolibrary.ui.course_modules

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.cytenex.calfsaas.R
import com.cytenex.calfsaas.ui.auth.RoutingActivity
import com.cytenex.mynuclolibrary.ui.course_detail.AssignmentFragment
import com.cytenex.mynuclolibrary.ui.course_detail.AttachmentDetailFragment
import com.cytenex.mynuclolibrary.ui.course_detail.AudioPlayerFragment
import com.cytenex.mynuclolibrary.ui.course_detail.ClassRoomModuleFragment
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailActivity
import com.cytenex.mynuclolibrary.ui.course_detail.MediaPlayerFragment
import com.cytenex.mynuclolibrary.ui.course_detail.PageHtmlFragment
import com.cytenex.mynuclolibrary.ui.course_detail.ScormFragment
import com.cytenex.mynuclolibrary.ui.course_detail.ScormInstructionsFragment
import com.cytenex.mynuclolibrary.ui.course_detail.TestPressPlayerFragment
import com.cytenex.mynuclolibrary.ui.course_detail.VDOCipherPlayerActivity
import com.cytenex.mynuclolibrary.ui.course_detail.YoutubePlayerFragment
import com.cytenex.mynuclolibrary.ui.discussion.CommentsFragment
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DashboardMainActivity
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import server.long
import server.moduleProgress
import server.str
import testing.AppTest
import java.net.URL

/** The course modules, opened from the course page as a learner does (on a tall screen; the page scrolls to the last ones). */
@Config(qualifiers = "w411dp-h3000dp")
class ModulesTest : AppTest() {

    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    private fun progress(module: String): JsonObject =
        server.state.userNamed("asha.rao@acme.example")!!.moduleProgress(module)

    private lateinit var coursePage: CourseDetailActivity

    /** Signs in, opens Workplace Safety from My Learning and taps the module [name]. */
    private fun openModule(name: String): ModulesActivity {
        val home = signIn("asha.rao@acme.example", "Learn#2024")
        tap(home, R.id.navigation_learning)
        waitUntil("the course list") { "Workplace Safety" in texts(home.window.decorView) }
        tapText(home, "Workplace Safety")
        coursePage = reach(CourseDetailActivity::class)
        return reopen(name)
    }

    /** Taps the module [name] on the open course page, scrolling down to it. */
    private fun reopen(name: String): ModulesActivity {
        waitUntil("the module $name") {
            name in texts(coursePage.window.decorView) || views(coursePage.window.decorView, RecyclerView::class.java).let { lists -> lists.forEach { it.scrollBy(0, 200) }; false }
        }
        tapText(coursePage, name)
        return reach(ModulesActivity::class)
    }

    private fun web(fragment: Fragment): WebView {
        return views(fragment.requireView(), WebView::class.java).first()
    }

    /** The page the app opens in the browser (permission requests on the way are passed over). */
    private fun browser(): Intent {
        var opened: Intent? = null
        waitUntil("the browser") {
            while (opened == null) opened = (app.nextStartedActivity ?: break).takeIf { it.action == Intent.ACTION_VIEW }
            opened != null
        }
        return opened!!
    }

    /** The device plays any media it is given (Robolectric's player needs to be told what it holds). */
    @Before
    fun mediaPlays() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(180_000, 0) }

    private fun back(activity: Activity) = (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()

    @Test
    fun `a course video plays and leaving saves the time watched`() {
        val modules = openModule("Hazards at work")
        shown(modules, MediaPlayerFragment::class)
        back(modules)
        waitUntil("the video time to be saved") { progress("mod-video").has("time_spent") }
        waitUntil("the module screen to close") { modules.isFinishing }
    }

    @Test
    fun `a learner adds, edits and deletes a bookmark on a video`() {
        val modules = openModule("Hazards at work")
        val sheet = shown(modules, MediaPlayerFragment::class).requireView()
        // The list alone: the form's own field also shows the typed title.
        val list = sheet.findViewById<View>(R.id.recyclerViewBookmarks)
        waitUntil("the facilitator's bookmark") { "Note the exit signs" in texts(list) }
        // The form checks the time against the video's length, known once the player has read the file.
        waitUntil("the video's length") { (sheet.findViewById<PlayerView>(R.id.video_view).player?.duration ?: 0) > 3_000 }
        check(sheet.findViewById<View>(R.id.addBookmarkHeading).performClick())
        sheet.findViewById<NumberPicker>(R.id.numberPickerSecond).value = 3
        sheet.findViewById<EditText>(R.id.edtBookmarkDescription).setText("Assembly point")
        check(sheet.findViewById<View>(R.id.btnSubmit).performClick())
        waitUntil("the new bookmark") { "Assembly point" in texts(list) }
        assertEquals("00:00:03", progress("mod-video").getAsJsonArray("bookmarks")[0].asJsonObject.str("time"))

        check(row(list, "Assembly point").findViewById<View>(R.id.ivEdit).performClick())
        sheet.findViewById<EditText>(R.id.edtBookmarkDescription).setText("Assembly point B")
        check(sheet.findViewById<View>(R.id.btnSubmit).performClick())
        waitUntil("the edited bookmark") { "Assembly point B" in texts(list) }

        check(row(list, "Assembly point B").findViewById<View>(R.id.ivDelete).performClick())
        confirm()
        waitUntil("the bookmark to go") { "Assembly point B" !in texts(list) }
        assertEquals(0, progress("mod-video").getAsJsonArray("bookmarks").size())
    }

    /** The bookmark row that shows [title]. */
    private fun row(root: View, title: String): View {
        var view: View = views(root, TextView::class.java).first { it.text.toString() == title }
        while (view.findViewById<View>(R.id.ivEdit) == null) view = view.parent as View
        return view
    }

    @Test
    fun `a comment on a module's discussion is kept and shows on the next read`() {
        val first = openModule("Hazards at work")
        var comments = discussion(first)
        waitUntil("no discussion yet") { !comments.findViewById<View>(R.id.listViewComment).isShown }
        tapText(comments, "Start a discussion about this module")
        waitUntil("the comment box") { comments.findViewById<View>(R.id.listViewComment).isShown }
        comments.findViewById<EditText>(R.id.edt_comment_decription).setText("The exit signs are green.")
        check(comments.findViewById<View>(R.id.btn_feed_submit).performClick())
        // The list alone: the field keeps the typed comment until the server takes it.
        waitUntil("the comment") { "The exit signs are green." in texts(comments.findViewById(R.id.listViewComment)) }
        val post = server.state.data.getAsJsonArray("posts").map { it.asJsonObject }.single { it.str("module_id") == "mod-video" }
        assertEquals("The exit signs are green.", post.getAsJsonArray("comments")[0].asJsonObject.str("comment"))
        first.finish()
        comments = discussion(reopen("Hazards at work"))
        waitUntil("the comment read back") { "The exit signs are green." in texts(comments.findViewById(R.id.listViewComment)) }
    }

    private fun discussion(modules: ModulesActivity): View {
        shown(modules, MediaPlayerFragment::class)
        waitUntil("the tabs") { "Discussion" in texts(modules.window.decorView) }
        tapText(modules, "Discussion")
        return shown(modules, CommentsFragment::class).requireView()
    }

    @Test
    fun `a YouTube video opens in the YouTube player`() {
        val modules = openModule("Fire safety explained")
        shown(modules, YoutubePlayerFragment::class)
        back(modules)
        waitUntil("the video time to be saved") { progress("mod-youtube").has("time_spent") }
    }

    @Test
    fun `a TPStreams video plays with its playback token`() {
        val modules = openModule("Protective equipment")
        val player = shown(modules, TestPressPlayerFragment::class)
        assertTrue(player.requireArguments().getString("token").orEmpty().isNotEmpty())
        assertEquals("tp-safety-1", player.requireArguments().getString("VideoId"))
    }

    @Test
    fun `the audio module plays, a pause stops the time listened, and leaving saves it`() {
        val modules = openModule("Safety briefing podcast")
        shown(modules, AudioPlayerFragment::class)
        waitForListeningTracked()
        tap(modules, R.id.ivPlay)
        val listened = { runBlocking { store.getStringValue(AppDataStore.AUDIO_TIMER_TIME) } }
        val started = System.currentTimeMillis()
        waitUntil("the last count to be stored") { System.currentTimeMillis() - started > 1000 }
        val paused = listened()
        waitUntil("time paused") { System.currentTimeMillis() - started > 6000 }
        assertEquals(paused, listened())
        back(modules)
        waitUntil("the audio time to be saved") { progress("mod-audio").has("time_spent") }
    }

    @Test
    fun `the handbook opens in the document view and is marked read once shown`() {
        val modules = openModule("Safety handbook")
        val page = shown(modules, AttachmentDetailFragment::class)
        val web = web(page)
        waitUntil("the document to load") { shadowOf(web).lastLoadedUrl != null }
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url.startsWith("${server.url}/api/v1/view-attachment?") && url.contains("enc_module_id=mod-attachment"))
        assertTrue(URL(url).readText().contains("files/handbook.pdf"))
        assertEquals("", progress("mod-attachment").str("completed"))
        shadowOf(web).webViewClient.onPageFinished(web, url)
        waitUntil("the read status on the server") { progress("mod-attachment").str("completed") == "true" }
    }

    @Test
    fun `the HTML page shows its text`() {
        val modules = openModule("First aid basics")
        val page = shown(modules, PageHtmlFragment::class)
        val web = web(page)
        waitUntil("the page") { shadowOf(web).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("tell your supervisor"))
        back(modules)
        waitUntil("the time on the page to be saved") { progress("mod-page").has("seek_time") }
        waitUntil("the page to close") { modules.isFinishing }
    }

    @Test
    fun `the SCORM package opens after its instructions`() {
        val modules = openModule("Evacuation drill simulation")
        val instructions = shown(modules, ScormInstructionsFragment::class).requireView()
        val proceed = instructions.findViewById<View>(R.id.continueButton)
        assertTrue(!proceed.isEnabled)
        instructions.findViewById<View>(R.id.confirmationCheckbox).performClick()
        check(proceed.performClick())
        val scorm = shown(modules, ScormFragment::class)
        val web = web(scorm)
        waitUntil("the package") { shadowOf(web).lastLoadedUrl != null }
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.endsWith("/scorm/31/${progressUser()}/mod-scorm"))
    }

    private fun progressUser() = server.state.userNamed("asha.rao@acme.example")!!.getAsJsonObject("profile").str("user_id")

    @Test
    fun `joining the classroom session opens the meeting and counts as attendance`() {
        val modules = openModule("Fire drill workshop")
        joinMeeting(modules)
    }

    private fun joinMeeting(modules: ModulesActivity) {
        shown(modules, ClassRoomModuleFragment::class)
        waitUntil("the meeting link") { modules.findViewById<View>(R.id.tvMeetingLink).isShown }
        check(modules.findViewById<View>(R.id.tvMeetingLink).performClick())
        assertTrue(browser().dataString!!.endsWith("/page/meeting-safety"))
        assertEquals(1, progress("mod-classroom").getAsJsonArray("attendance").size())
    }

    @Test
    fun `once attended, the session's recording opens in the recording player, which saves the time watched`() {
        val first = openModule("Fire drill workshop")
        joinMeeting(first)
        first.finish()
        val modules = reopen("Fire drill workshop")
        shown(modules, ClassRoomModuleFragment::class)
        val recordings = modules.findViewById<ViewGroup>(R.id.meetingRecordingRecyclerView)
        waitUntil("the recordings") { "Meeting recordings" in texts(recordings) }
        tapText(recordings, "Meeting recordings")
        val player = reach(VDOCipherPlayerActivity::class)
        waitUntil("the recording's playback key") { progress("mod-classroom").has("recording_otp") }
        assertEquals("Meeting recordings", player.intent.getStringExtra("sessionName"))
        val started = System.currentTimeMillis()
        waitUntil("a few seconds of watching") { System.currentTimeMillis() - started > 3000 }
        player.onBackPressed()
        waitUntil("the recording time to be saved") { progress("mod-classroom").long("recording_time") >= 2 }
    }

    @Test
    fun `an external link opens in the browser and counts as attended on return`() {
        val modules = openModule("National safety guidelines")
        assertTrue(browser().dataString!!.isNotEmpty())
        assertEquals("", progress("mod-link").str("completed"))
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(modules)
        waitUntil("the link to count as attended") { progress("mod-link").str("completed") == "true" }
    }

    @Test
    fun `an atom assessment launches its link once, and its report opens from home`() {
        val modules = openModule("Safety skills check")
        waitUntil("the details") { "An adaptive test of safety judgement; your report follows." in texts(modules.window.decorView) }
        tapText(modules, "Launch")
        URL(browser().dataString).readBytes()
        val again = reopen("Safety skills check")
        waitUntil("Launch to be off once taken") { again.findViewById<View>(R.id.btnLaunch)?.isEnabled == false }
        launch(RoutingActivity::class)
        val home = reach(DashboardMainActivity::class)
        waitUntil("the report card") { home.findViewById<View>(R.id.btnViewAtomAssessmentReport)?.isShown == true }
        tap(home, R.id.btnViewAtomAssessmentReport)
        val report = reach(ModulesActivity::class).intent
        assertEquals("Attachment", report.getStringExtra("ModuleType"))
        assertTrue(URL(report.getStringExtra("FileUrl")).readBytes().decodeToString().startsWith("%PDF"))
    }

    @Test
    fun `the practice checklist shows the trainer's marks`() {
        val modules = openModule("Daily safety checklist")
        val list = shown(modules, CheckListFragment::class)
        val web = web(list)
        waitUntil("the checklist") { shadowOf(web).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("Not yet observed"))
        assertTrue(progress("mod-checklist").str("checklist_accessed") == "true")
    }

    @Test
    fun `time spent in modules left open (page, audio, assignment) is sent at the next start, once`() {
        leaveAfter(openModule("First aid basics"), PageHtmlFragment::class, 3000)
        val podcast = reopen("Safety briefing podcast")
        waitForListeningTracked()
        leaveAfter(podcast, AudioPlayerFragment::class, 5000)
        leaveAfter(reopen("Workplace risk assessment"), AssignmentFragment::class, 3000)
        launch(RoutingActivity::class)
        val times = { listOf(progress("mod-page").long("session_time"), progress("mod-audio").long("time_spent"), progress("mod-assignment").long("session_time")) }
        val queued = listOf(AppDataStore.HTML_TIMER_ENC_ID, AppDataStore.AUDIO_TIMER_ENC_ID, AppDataStore.ASSIGNEMNT_TIMER_ENC_ID)
        waitUntil("the queued times to be sent") { runBlocking { queued.all { store.getStringValue(it).isEmpty() } } }
        val sent = times()
        assertTrue(sent.toString(), sent.all { it >= 2 })
        launch(RoutingActivity::class)
        waitUntil("the second start") { app.nextStartedActivity?.component?.className?.endsWith("DashboardMainActivity") == true }
        assertEquals(sent, times())
    }

    /**
     * The audio player tracks listening once the audio is prepared (leaving before then saves nothing);
     * AUDIO_COMPLETE is the last of the tracked details it stores.
     */
    private fun waitForListeningTracked() =
        waitUntil("the listening time to be tracked") { runBlocking { store.getStringValue(AppDataStore.AUDIO_COMPLETE).isNotEmpty() } }

    /** Leaves [modules] after [ms] in its [screen], as when the app is closed: nothing is sent then. */
    private fun leaveAfter(modules: ModulesActivity, screen: kotlin.reflect.KClass<out Fragment>, ms: Long) {
        shown(modules, screen)
        val started = System.currentTimeMillis()
        waitUntil("time in the module") { System.currentTimeMillis() - started > ms }
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(modules); callActivityOnStop(modules); callActivityOnDestroy(modules) }
    }
}
