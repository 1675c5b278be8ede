package com.cytenex.mynuclolibrary.ui.course_detail

import android.app.Activity
import android.content.DialogInterface
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import app.resources.R
import com.cytenex.mynuclolibrary.ui.course.coursePage
import com.cytenex.mynuclolibrary.ui.course.reveal
import com.cytenex.mynuclolibrary.ui.course.tapText
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.util.AssignmentUploadService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AppTest
import testing.PickedFiles

class AssignmentTest : AppTest() {

    private fun assignment(): ModulesActivity {
        val course = coursePage("Workplace Safety")
        reveal(course, "Workplace risk assessment")
        tapText(course, "Workplace risk assessment")
        val module = reach(ModulesActivity::class)
        waitUntil("the assignment screen") { fragment(module, AssignmentFragment::class)?.isResumed == true }
        waitUntil("the assignment's title") { "Desk hazard photo" in texts(module) }
        return module
    }

    @Test
    fun `J40 the assignment module shows its task from the server`() {
        val page = assignment().findViewById<WebView>(R.id.webView)
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL.data.contains("Photograph one hazard near your desk"))
    }

    @Test
    fun `J40 J78 a chosen file is uploaded in the background and finally submitted`() {
        val module = assignment()
        tap(module, R.id.btnUpload)
        waitUntil("the file picker") { shadowOf(module).peekNextStartedActivityForResult() != null }
        val request = shadowOf(module).nextStartedActivityForResult
        shadowOf(module).receiveResult(request.intent, Activity.RESULT_OK, PickedFiles.pick("desk hazard.png", byteArrayOf(1, 2, 3)))
        tap(module, R.id.btnSaveSubmit)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitUntil("the upload service to start") { app.peekNextStartedService() != null }
        val upload = app.nextStartedService
        Robolectric.buildIntentService(AssignmentUploadService::class.java, upload).create().handleIntent()
        waitUntil("the submission") { "Pending review" in texts(module) }
        assertTrue("desk_hazard.png" in texts(module))
        val stored = RuntimeEnvironment.getApplication().filesDir.resolve("s3/calf-live").walk().single { it.isFile }
        assertTrue(stored.name.endsWith("-desk_hazard.png"))
        assertEquals(listOf<Byte>(1, 2, 3), stored.readBytes().toList())
    }
}
