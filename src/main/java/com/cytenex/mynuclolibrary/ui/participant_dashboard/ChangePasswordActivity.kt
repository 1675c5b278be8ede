/*
 * Lets a signed-in user change their password by reusing the profile layout, hiding every profile
 * field and showing only the avatar passed in the "ProfilePic" extra. On update, the three
 * password fields are checked in a fixed order, and only a passing set is sent as JSON through the
 * view model. The view model reports back in two ways: through changePasswordLiveData, and through
 * the CourseView callbacks registered with setNavigator. A "Success" status wipes local session
 * data, downloads and database values, then sends the user to AuthActivity on a fresh task.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.cytenex.calfsaas.ui.auth.AuthActivity
import com.cytenex.mynuclolibrary.databinding.ProfileActivityBinding
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.ui.course.CourseView
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.hide
import com.cytenex.mynuclolibrary.util.show
import com.cytenex.mynuclolibrary.util.showToast
import com.tpstream.player.offline.TpStreamDownloadManager

import app.model.CalendarEvent
import app.model.CourseLibrary
import app.model.CourseListVo
import app.model.ForgotResponse
import app.resources.DrawableIds
import app.resources.StringResources
import app.resources.ViewIds

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

import java.util.regex.Pattern

class ChangePasswordActivity : BaseActivity(), KodeinAware, CourseView {
    override val kodein by kodein()
    /**
     * Resolved lazily from the Kodein graph, so it is available only once onCreate runs, after the
     * activity has a context.
     */
    private val factory: AppViewModelFactory by instance()
    private lateinit var binding: ProfileActivityBinding
    lateinit var viewModel: DashboardViewModel
    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is missing; null and
     * empty both skip loading the avatar.
     */
    var profilePic: String? = ""
    lateinit var tpStreamDownloadManager: TpStreamDownloadManager

    /**
     * CourseView requires this, but nothing on this screen applies filters, so it does nothing.
     */
    override fun filterAppliedCallback(filterType: String, selectedCategory: String) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tpStreamDownloadManager = TpStreamDownloadManager(this)
        val toolbar: Toolbar = findViewById(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        val toolbarTitle: TextView = toolbar.findViewById(ViewIds.toolbarTitle)
        profilePic = intent.getStringExtra("ProfilePic")
        // The observer is attached here, so a response can only arrive after this point. The
        // observer property is already set because property initializers run during construction,
        // before onCreate.
        viewModel = ViewModelProvider(this, factory)[DashboardViewModel::class.java]
        viewModel.setNavigator(this)
        viewModel.changePasswordLiveData.observe(
            this, changePasswordResponseObserver
        )

        binding.lblFirstName.visibility = View.GONE
        binding.lblLastName.visibility = View.GONE
        binding.lblPhoneNumber.visibility = View.GONE
        binding.timeZoneLbl.visibility = View.GONE
        binding.timezoneSpinner.visibility = View.GONE
        binding.editProfile.visibility = View.GONE
        binding.linearLayoutGender.visibility = View.GONE
        binding.linearLayoutDateGormat.visibility = View.GONE
        binding.dobLbl.visibility = View.GONE
        binding.containerDate.visibility = View.GONE
        profilePic?.let {
            if (it.isNotEmpty()) {
                // Removes the tint so a loaded photo keeps its own colours instead of the
                // placeholder tint.
                binding.iconProfile.imageTintList = null
                // Each image request carries a Referer header taken from
                // CommonUtils.refererHeader.
                val glideUrl = GlideUrl(it, LazyHeaders.Builder()
                    .addHeader("Referer", CommonUtils.refererHeader).build())
                Glide.with(applicationContext).load(glideUrl).placeholder(DrawableIds.ic_default_user)
                    .into(binding.iconProfile)
            }
        }

        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false)
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setDisplayShowHomeEnabled(true)
            toolbarTitle.text = getString(StringResources.update_password)
        }
        binding.btnUpdate.setOnClickListener { updatePassword() }
    }

    /**
     * The caller passes the trimmed confirm password, which by then equals the new one. For
     * example, "Passw0rd@" matches, while "password1@" fails because it has no upper-case letter.
     */
    private fun isValidPassword(password: String?): Boolean {
        val pattern: Pattern
        // Needs a digit, a lower and an upper case letter, a special character and no whitespace
        val PASSWORD_PATTERN = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{4,}$"
        pattern = Pattern.compile(PASSWORD_PATTERN)
        return pattern.matcher(password!!).matches()
    }

    private fun updatePassword() {
        // All three fields are trimmed, so leading and trailing spaces are dropped silently. The
        // no-whitespace rule in the pattern can therefore only reject spaces inside the password.
        val oldPass: String = binding.edtOldPassword.text.toString().trim()
        val newPass: String = binding.edtPassword.text.toString().trim()
        val confirmPassword: String = binding.edtCnfPassword.text.toString().trim()
        // Only the first failing branch reports, so the user sees one problem at a time.
        when {

            oldPass.isEmpty() -> {
                showToast(this, getString(StringResources.old_password_empty))
            }
            newPass.isEmpty() -> {
                showToast(this, getString(StringResources.new_password_empty))
            }
            confirmPassword.isEmpty() -> {
                showToast(this, getString(StringResources.confirm_password_empty))
            }
            // Compared after trimming, so "abc" and " abc " count as the same password.
            oldPass == newPass -> {
                showToast(this, getString(StringResources.old_new_password_match))

            }
            // This runs before the match and pattern checks, so the effective minimum is eight
            // characters, not the four the pattern allows. For example, "Ab@1" is stopped here
            // with the length error.
            confirmPassword.length < 8 -> {
                binding.edtCnfPassword.error =
                    getString(StringResources.password_length_error_8_character)
                binding.edtCnfPassword.requestFocus()
            }
            newPass != confirmPassword -> {
                showToast(this, getString(StringResources.new_confirm_password_match))

            }
            // Reached only when new and confirm are equal, so this check also validates the new
            // password.
            !isValidPassword(confirmPassword) -> {
                binding.edtCnfPassword.error = getString(StringResources.password_format_error)
                binding.edtCnfPassword.requestFocus()
            }

            else -> {

                lifecycleScope.launch {
                    // Only the old and new passwords are sent; the confirm value stays on the
                    // device.
                    val payload = JSONObject()
                    payload.put("old_password", oldPass)
                    payload.put("new_password", newPass)
                    val requestBody = payload.toString()
                        .toRequestBody("application/json".toMediaTypeOrNull())
                    viewModel.userChangePassword(requestBody)
                }
            }
        }
    }

    /**
     * Any status other than the exact, case-sensitive "Success" leaves the form and session
     * untouched.
     */
    @SuppressLint("SetTextI18n")
    private val changePasswordResponseObserver = Observer<ForgotResponse> {
        if (it.status == "Success") {
            binding.edtOldPassword.setText("")
            binding.edtPassword.setText("")
            binding.edtCnfPassword.setText("")
            lifecycleScope.launch {
                // The data store, downloads and database are cleared one after another before the
                // dialog appears. Local data is gone even if the user never taps the dialog
                // button.
                viewModel.clearDataStore()
                tpStreamDownloadManager.deleteAllDownloads()
                CommonUtils.clearAllDbValues(this@ChangePasswordActivity)
                CommonUtils.showConfirmAlertOneButton(this@ChangePasswordActivity,
                    getString(StringResources.password_change_confirmation), object :
                        DialogButtonListener {
                        override fun onPositiveButtonClick() {
                            ContextCompat.startActivity(
                                this@ChangePasswordActivity,
                                Intent(
                                    this@ChangePasswordActivity,
                                    AuthActivity::class.java
                                ).apply {
                                    // Clearing the task removes this screen and the dashboard from
                                    // the back stack, so Back from the login screen cannot return
                                    // to them.
                                    flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                }, null)
                        }

                        // Only the positive button leads anywhere; the other buttons leave the
                        // user on this already cleared screen.
                        override fun onNegativeButtonClick() {
                        }

                        override fun onNeutralButtonClick() {
                        }
                    })

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.changePasswordLiveData.removeObserver(changePasswordResponseObserver)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun openCourseDetail(courseListVo: CourseListVo) {
    }

    /**
     * The keyboard is hidden first so the error is not covered. An AppException also clears the
     * data store before handleException runs, while other exceptions are only handled.
     */
    override fun showException(e: Exception) {
        CommonUtils.hideSoftKeyboard(this, binding.edtPassword)
        lifecycleScope.launch {
            if (e is AppException)
                viewModel.clearDataStore()
            handleException(this@ChangePasswordActivity, e)
        }
    }

    override fun hideProgress() {
        // lifecycleScope runs this on the main thread whichever thread calls it. The spinner and
        // the update button are swapped so the button cannot be pressed while a request is shown
        // as running.
        lifecycleScope.launch { binding.progressBar.hide()
            binding.btnUpdate.show()}
    }

    override fun showProgress() {
        // The reverse of hideProgress: the spinner is shown and the button hidden until
        // hideProgress is called.
        lifecycleScope.launch { binding.progressBar.show()
            binding.btnUpdate.hide()}
    }

    /**
     * Another CourseView callback with no use on this screen.
     */
    override fun openCourseLibraryDetail(courseLibrary: CourseLibrary) {

    }

    override fun navigateToEventDetail(calendarEvent: CalendarEvent?) {

    }


}
