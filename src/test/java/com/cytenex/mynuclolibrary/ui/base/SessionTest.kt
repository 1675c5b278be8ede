package com.cytenex.mynuclolibrary.ui.base

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.cytenex.calfsaas.ui.auth.RoutingActivity
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DashboardMainActivity
import com.cytenex.mynuclolibrary.util.AppDataStore
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AppTest

class SessionTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The home screen after signing in, under a controller so that it can be left and resumed. */
    private fun home() = signIn("asha.rao@acme.example", "Learn#2024").let {
        open(DashboardMainActivity::class)
    }

    @Test
    fun `coming back after the idle time-out asks to sign in again`() {
        val home = home()
        home.pause().stop()
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        WorkManager.getInstance(app).getWorkInfosByTag("AppSessionTimeOutWorker").get()
            .filter { it.state == WorkInfo.State.ENQUEUED }.forEach { driver.setInitialDelayMet(it.id) }
        shadowOf(app).clearNextStartedActivities()
        home.start().resume()
        waitUntil("the time-out dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue("Session timed out" in texts(dialog.window!!.decorView))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the sign-in screen to start") { shadowOf(app).nextStartedActivity?.component?.className == RoutingActivity::class.java.name }
    }

    /** Leaves the home screen and comes back with [seconds] of app time counted since an earlier day. */
    private fun returnAfter(seconds: Long) {
        val home = home()
        home.pause()
        runBlocking {
            store.saveLongValue(AppDataStore.APP_TIME_SPENT, seconds)
            store.saveStringValue(AppDataStore.APP_ENG_DATE, "Mon Dec 14 09:00:00 UTC 2026")
        }
        home.resume()
    }

    @Test
    fun `app time over a quarter of an hour is reported on return and counted afresh`() {
        returnAfter(1000L)
        val asha = server.state.userNamed("asha.rao@acme.example")!!
        waitUntil("the report") { asha.get("app_seconds")?.asLong == 1000L }
        waitUntil("the count to restart") { runBlocking { store.getLongValue(AppDataStore.APP_TIME_SPENT) } == 0L }
    }

    @Test
    fun `app time under a quarter of an hour is kept, not reported`() {
        returnAfter(600L)
        runCatching { waitUntil(timeoutMs = 2_000) { false } }
        assertNull(server.state.userNamed("asha.rao@acme.example")!!.get("app_seconds"))
        assertEquals(600L, runBlocking { store.getLongValue(AppDataStore.APP_TIME_SPENT) })
    }
}
