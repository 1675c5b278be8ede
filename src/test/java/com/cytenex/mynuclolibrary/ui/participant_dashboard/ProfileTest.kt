package com.cytenex.mynuclolibrary.ui.participant_dashboard

import android.app.Activity
import android.os.Environment
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.resources.R
import com.cytenex.calfsaas.ui.auth.AuthActivity
import com.cytenex.mynuclolibrary.data.model.CalfFilesVo
import com.cytenex.mynuclolibrary.ui.activity.PdfViewerActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.runBlocking
import com.cytenex.mynuclolibrary.util.AppDataStore
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.pdf
import testing.AppTest
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class ProfileTest : AppTest() {

    private val profile get() = server.state.userNamed("asha.rao@acme.example")!!.getAsJsonObject("profile")

    /** Signs in and opens the profile tab once it shows the user's details. */
    private fun profileTab(): DashboardMainActivity {
        val home = signIn("asha.rao@acme.example", "Learn#2024") as DashboardMainActivity
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        waitUntil("the profile") { home.findViewById<TextView>(R.id.tvEmail)?.text?.isNotEmpty() == true }
        return home
    }

    @Test
    fun `the profile tab shows the user's details`() {
        val home = profileTab()
        assertEquals("asha.rao@acme.example", text(home, R.id.tvEmail))
        assertEquals(profile["name"].asString, text(home, R.id.tvProfileName))
        assertEquals(profile["contact_no"].asString, text(home, R.id.tvContactNo))
    }

    @Test
    fun `logging out forgets the device's token and the stored login and opens the login screen`() {
        val home = profileTab()
        val user = server.state.userNamed("asha.rao@acme.example")!!
        waitUntil("the device's token") { user.getAsJsonArray("fcm_tokens")?.size() == 1 }
        tap(home, R.id.logOut)
        waitUntil("the question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        reach(AuthActivity::class)
        assertEquals(0, user.getAsJsonArray("fcm_tokens").size())
        assertEquals("", runBlocking { store.getStringValue(AppDataStore.TOKEN) })
    }

    @Test
    fun `an edited name is saved and the profile tab shows it`() {
        val home = profileTab()
        tap(home, R.id.iconEdit)
        val edit = reach(ProfileActivity::class)
        waitUntil("the profile form") { text(edit, R.id.edt_first_name).isNotEmpty() }
        type(edit, R.id.edt_first_name, "Ashwini")
        tap(edit, R.id.btn_update)
        waitUntil("the screen to close") { edit.isFinishing }
        shadowOf(home).receiveResult(edit.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        assertEquals("Ashwini", profile["fname"].asString)
        waitUntil("the new name") { text(home, R.id.tvProfileName).startsWith("Ashwini ") }
    }

    @Test
    fun `a past date of birth can be picked`() {
        val home = profileTab()
        tap(home, R.id.iconEdit)
        val edit = reach(ProfileActivity::class)
        waitUntil("the profile form") { text(edit, R.id.edt_first_name).isNotEmpty() }
        tap(edit, R.id.ivCalendar)
        val picker = waitFor("the date picker") { edit.supportFragmentManager.findFragmentByTag("profileActivity.ivCalendar")?.view }
        check(picker.findViewById<View>(R.id.mtrl_picker_header_toggle).performClick())
        waitFor("the date field") { picker.findViewById<TextInputLayout>(R.id.mtrl_picker_text_input_date) }.editText!!.setText("06/15/1995")
        val ok = picker.findViewById<View>(R.id.confirm_button)
        waitUntil("the date to be accepted") { ok.isEnabled }
        ok.performClick()
        assertEquals("15-06-1995", text(edit, R.id.tvDate))
    }

    @Test
    fun `profile picture chosen from the gallery is uploaded and the profile tab reads it back`() {
        val home = profileTab()
        tap(home, R.id.iconEdit)
        val edit = reach(ProfileActivity::class)
        waitUntil("the profile form") { text(edit, R.id.edt_first_name).isNotEmpty() }
        tap(edit, R.id.edit_profile)
        waitUntil("the photo choices") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        pickFile(edit, "My Photo.png", png)
        waitUntil("the new picture") { profile["profile_pic_big"]?.asString?.endsWith("-my_photo.png") == true }
        val key = profile["profile_pic_big"].asString
        assertTrue(File(RuntimeEnvironment.getApplication().filesDir, "s3/calf-live/$key").readBytes().contentEquals(png))
        val tab = fragment(home, ProfileFragment::class)!!
        waitUntil("the profile read again") { tab.viewModel.userprofileDetails.value?.profile_pic == key }
    }

    /** Asks, from the profile tab, to change the password from [old] to [new]. */
    private fun changePassword(old: String, new: String): ChangePasswordActivity {
        tap(profileTab(), R.id.changePassword)
        val screen = reach(ChangePasswordActivity::class)
        type(screen, R.id.edt_old_password, old)
        type(screen, R.id.edt_password, new)
        type(screen, R.id.edt_cnf_password, new)
        tap(screen, R.id.btn_update)
        return screen
    }

    @Test
    fun `the password changes with the right old password and the user signs in again`() {
        changePassword("Learn#2024", "Bright#2025")
        waitUntil("the confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        confirm()
        reach(AuthActivity::class)
        assertEquals("Bright#2025", server.state.userNamed("asha.rao@acme.example")!!["password"].asString)
    }

    @Test
    fun `a wrong old password is refused and the password stays`() {
        val screen = changePassword("Wrong#2024", "Bright#2025")
        waitUntil("the refusal") { ShadowDialog.getLatestDialog()?.isShowing == true || ShadowToast.shownToastCount() > 0 }
        assertEquals("Learn#2024", server.state.userNamed("asha.rao@acme.example")!!["password"].asString)
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun `the downloads screen lists the stored offline files and opens one decrypted`() {
        val home = profileTab()
        val app = RuntimeEnvironment.getApplication()
        val handbook = pdf(listOf("Safety Handbook"))
        val cipher = Cipher.getInstance("ARC4").apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec("mod-attachment".toByteArray(), "ARC4")) }
        val stored = File(app.filesDir, "mod-attachment").apply { writeBytes(cipher.doFinal(handbook)) }
        CalfFilesVo.insertVideoFile(app, CalfFilesVo().apply {
            videoId = "mod-attachment"; fileName = "Safety Handbook.pdf"; courseName = "Workplace Safety"
            fileType = "PDF"; filePath = stored.path; courseId = 1
        })
        tap(home, R.id.downlads)
        val downloads = reach(DownloadsActivity::class)
        val list = downloads.findViewById<RecyclerView>(R.id.recycler_view_courses)
        waitUntil("the offline files") { (list.adapter?.itemCount ?: 0) == 1 && texts(downloads).contains("Safety Handbook.pdf") }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.main_container).performClick()
        val viewer = reach(PdfViewerActivity::class)
        assertEquals("Safety Handbook.pdf", viewer.supportActionBar!!.title)
        val opened = File(File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "data"), "Safety Handbook.pdf")
        assertTrue(opened.readBytes().contentEquals(handbook))
    }
}
