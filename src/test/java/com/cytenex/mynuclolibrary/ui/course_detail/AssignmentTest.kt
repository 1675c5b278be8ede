package com.cytenex.mynuclolibrary.ui.course_detail

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.webkit.WebView
import app.resources.R
import com.cytenex.mynuclolibrary.ui.course.coursePage
import com.cytenex.mynuclolibrary.ui.course.reveal
import com.cytenex.mynuclolibrary.ui.course.started
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.util.AssignmentUploadService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testing.AppTest

class AssignmentTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The assignment module of Workplace Safety, opened from the course page. */
    private fun assignment(): ActivityController<ModulesActivity> {
        val course = coursePage("Workplace Safety")
        reveal(course, "Workplace risk assessment")
        tapText(course, "Workplace risk assessment")
        waitUntil("the module screen to start") { started()?.component?.className == ModulesActivity::class.java.name }
        return open(ModulesActivity::class, shadowOf(app).nextStartedActivity).also { shown(it.get()) }
    }

    private fun shown(module: ModulesActivity) {
        shown(module, AssignmentFragment::class)
        waitUntil("the assignment's title") { "Desk hazard photo" in texts(module) }
    }

    /** Picks desk hazard.png and submits it; returns the upload the screen starts. */
    private fun submitFile(module: ModulesActivity): Intent {
        tap(module, R.id.btnUpload)
        pickFile(module, "desk hazard.png", byteArrayOf(1, 2, 3))
        tap(module, R.id.btnSaveSubmit)
        confirm()
        waitUntil("the upload service to start") { shadowOf(app).peekNextStartedService() != null }
        return shadowOf(app).nextStartedService
    }

    private fun upload(intent: Intent) = Robolectric.buildIntentService(AssignmentUploadService::class.java, intent).create().handleIntent()

    private fun stored() = app.filesDir.resolve("s3/calf-live").walk().single { it.isFile }

    @Test
    fun `the assignment module shows its task from the server`() {
        val page = assignment().get().findViewById<WebView>(R.id.webView)
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL.data.contains("Photograph one hazard near your desk"))
    }

    @Test
    fun `a chosen file is uploaded in the background and finally submitted`() {
        val module = assignment().get()
        upload(submitFile(module))
        waitUntil("the submission") { "Pending review" in texts(module) }
        assertTrue("desk_hazard.png" in texts(module))
        assertTrue(stored().name.endsWith("-desk_hazard.png"))
        assertEquals(listOf<Byte>(1, 2, 3), stored().readBytes().toList())
    }

    @Test
    fun `an upload that finishes after the screen is left says so and its notification reopens the assignment`() {
        val screen = assignment()
        val started = submitFile(screen.get())
        screen.pause().stop().destroy()
        upload(started)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        var done: Notification? = null
        waitUntil("the finished upload's notification") {
            done = notifications.allNotifications.firstOrNull { shadowOf(it).contentTitle == app.getString(R.string.file_uploaded) }
            done != null
        }
        assertEquals(listOf<Byte>(1, 2, 3), stored().readBytes().toList())
        shown(launch(ModulesActivity::class, shadowOf(done!!.contentIntent).savedIntent))
    }
}
