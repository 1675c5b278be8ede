/*
 * Shows a list of app languages, marks the one saved in preferences, and applies and uploads the
 * user's new pick. onCreate turns the keys from LanguageVo into LanguageModule rows with display
 * names, flags the row whose code matches the "LanguageCode" preference, and gives the list to
 * LanguageAdapter. Tapping a row rebuilds the list so only that code is selected, shows the
 * progress overlay, blocks further taps, calls LocaleManager.setLocale and then
 * viewModel.updateUserLanguage in a coroutine. The activity registers itself as the AuthViewModel
 * navigator; of its AuthView callbacks, only the progress, exception and home-screen ones do any
 * work.
 */
package com.cytenex.mynuclolibrary.util.locale

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.LanguageModule
import app.model.LoginResponse
import app.model.SessionSurvey
import app.model.TermsCondition
import app.model.UnreadAnnouncement
import app.resources.R
import com.cytenex.mynuclolibrary.data.model.LanguageVo
import com.cytenex.mynuclolibrary.databinding.ChangeLanguageBinding
import com.cytenex.mynuclolibrary.ui.auth.AuthView
import com.cytenex.mynuclolibrary.ui.auth.AuthViewModel
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DashboardMainActivity
import com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi.NaandiDashboardActivity
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class ChangeLanguageActivity : BaseActivity(), KodeinAware, AuthView {

    override val kodein: Kodein by kodein()
    /**
     * Resolved lazily through the kodein container above, so it is first read in onCreate when the
     * view model is built.
     */
    private val factory: AppViewModelFactory by instance()
    private lateinit var binding: ChangeLanguageBinding
    private var languageSelectionAdapter: LanguageAdapter? = null
    /**
     * Backing list shared by the initial build and the selection callback. Rows are replaced by
     * index with new LanguageModule objects instead of being edited, and the whole list is handed
     * to the adapter again.
     */
    private var arrayList: ArrayList<LanguageModule>? = null
    lateinit var viewModel: AuthViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChangeLanguageBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        viewModel = ViewModelProvider(this, factory).get(AuthViewModel::class.java)
        // Registers this activity as the receiver of the view model's AuthView callbacks
        // implemented further down.
        viewModel.setNavigator(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        arrayList = ArrayList()

        val languageArrList = LanguageVo.getLanguageList(this)

        val appPreference = AppPreferenceHolder.getAppPreferenceInstance(application)

        if (languageArrList.isNotEmpty()) {
            // Each entry is destructured and only its key is used, and rows follow the order of
            // languageArrList. Keys the when does not list produce no row: for keys en, vn and xx
            // the result is two rows, en and vi.
            for ((key, _) in languageArrList) {
                when (key) {
                    "en" -> {
                        arrayList?.add(
                            LanguageModule("en", getString(R.StringResources.english_real), false)
                        )
                    }

                    "fr" -> {
                        arrayList?.add(
                            LanguageModule("fr", getString(R.StringResources.french_real), false)
                        )
                    }

                    "ar" -> {
                        arrayList?.add(
                            LanguageModule("ar", getString(R.StringResources.arabic_real), false)
                        )
                    }

                    // "vn" from the language list is stored under the locale code "vi"
                    "vn" -> {
                        arrayList?.add(
                            LanguageModule("vi", getString(R.StringResources.vietnamese_real), false)
                        )
                    }

                    "hi" -> {
                        arrayList?.add(
                            LanguageModule("hi", getString(R.StringResources.hindi_real), false)
                        )
                    }

                    "de" -> {
                        arrayList?.add(
                            LanguageModule("de", getString(R.StringResources.german_real), false)
                        )
                    }

                    "es" -> {
                        arrayList?.add(
                            LanguageModule("es", getString(R.StringResources.spanish_real), false)
                        )
                    }

                    "mr" -> {
                        arrayList?.add(
                            LanguageModule("mr", getString(R.StringResources.marathi_real), false)
                        )
                    }

                    "gu" -> {
                        arrayList?.add(
                            LanguageModule("gu", getString(R.StringResources.gujarati_real), false)
                        )
                    }

                    "te" -> {
                        arrayList?.add(
                            LanguageModule("te", getString(R.StringResources.telugu_real), false)
                        )
                    }

                    "ta" -> {
                        arrayList?.add(
                            LanguageModule("ta", getString(R.StringResources.tamil_real), false)
                        )
                    }

                    "kn" -> {
                        arrayList?.add(
                            LanguageModule("kn", getString(R.StringResources.kannada_real), false)
                        )
                    }

                    "or" -> {
                        arrayList?.add(
                            LanguageModule("or", getString(R.StringResources.oriya_real), false)
                        )
                    }

                    "bn" -> {
                        arrayList?.add(
                            LanguageModule("bn", getString(R.StringResources.bengali_real), false)
                        )
                    }

                    "pt" -> {
                        arrayList?.add(
                            LanguageModule("pt", getString(R.StringResources.portuguese_real), false)
                        )
                    }
                }
            }
        }

        // Mark the language saved in preferences as selected
        val languageCode = appPreference.getStringPreference("LanguageCode")
        // A null or empty preference leaves every row unselected. The match is case-sensitive, and
        // because the vn row is stored under "vi", a saved "vi" selects it while a saved "vn"
        // matches nothing.
        if (languageCode != null && languageCode.isNotEmpty()) {
            if (arrayList != null && arrayList!!.isNotEmpty()) {
                var i = 0
                for (languageArr in arrayList!!) {
                    if (languageArr.langCode.equals(languageCode, false)) {
                        val languageArr =
                            LanguageModule(languageArr.langCode, languageArr.languageName, true)
                        // ArrayList.set only replaces an element and does not change the list's
                        // structure, so calling it while iterating the same list does not throw
                        // ConcurrentModificationException.
                        arrayList?.set(i, languageArr)
                    }
                    i++
                }
            }
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                LinearLayoutManager.VERTICAL
            )
        )
        // Tells the RecyclerView that content changes do not alter its own size, so it can skip a
        // full layout pass on updates.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()

        languageSelectionAdapter =
            LanguageAdapter(object : ChangeLanguageActivity.OnLanguageSelectListener {
                override fun onLanguageSelect(position: Int, languageCode: String?) {
                    // The overlay appears at once, before the locale change and the server call;
                    // hideProgress is what hides it again.
                    binding.rlProgressContainer.visibility = View.VISIBLE
                    var i = 0
                    // Every row is first rebuilt as unselected and then overwritten as selected if
                    // its code equals languageCode. With unique codes, at most one row ends up
                    // selected, and none when languageCode is null. Setting isSelected on the old
                    // object has no effect on the list, because that object is replaced right
                    // away.
                    for (languageArr in arrayList!!) {
                        languageArr.isSelected = false
                        arrayList!![i] =
                            LanguageModule(languageArr.langCode, languageArr.languageName, false)
                        if (languageArr.langCode.equals(languageCode, false)) {
                            arrayList!![i] =
                                LanguageModule(languageArr.langCode, languageArr.languageName, true)
                        }
                        i++
                    }
                    // Stops the adapter from accepting another selection while this one is being
                    // applied; nothing in this class turns it back on.
                    languageSelectionAdapter?.isClickable = false
                    languageSelectionAdapter?.swapList(arrayList!!)
                    AppLogger.d("languageCode: $languageCode")
                    if (languageCode != null) {
                        // The locale is applied on the device before the server update is started,
                        // and only for a non-null code.
                        LocaleManager.setLocale(this@ChangeLanguageActivity, languageCode, true)
                    }
                    // Runs in lifecycleScope, so the update is cancelled if the activity is
                    // destroyed before it finishes.
                    lifecycleScope.launch {
                        if (languageCode != null) {
                            viewModel.updateUserLanguage(languageCode)
                        }
                    }
                }
            })

        binding.recyclerView.adapter = languageSelectionAdapter
        // Fills the adapter with the list built above, including the row preselected from
        // preferences.
        languageSelectionAdapter?.swapList(arrayList!!)

        // Because the provider is tied to this lifecycle at RESUMED, it only handles menu items
        // while the activity is resumed.
        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Handle the menu selection
                return when (menuItem.itemId) {
                    // The toolbar's up arrow, enabled in onCreate, goes through the back-press
                    // dispatcher, so it behaves like the system back button.
                    android.R.id.home -> {
                        onBackPressedDispatcher.onBackPressed()
                        true
                    }

                    else -> false
                }
            }
        }, this, Lifecycle.State.RESUMED)
    }

    /**
     * Launching on lifecycleScope runs the view changes on the main thread even when the caller is
     * on another thread, and drops them once the activity is destroyed.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            binding.rlProgressContainer.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
    }

    override fun hideProgress() {
        lifecycleScope.launch {
            binding.rlProgressContainer.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * For an AppException, the view model's data store is cleared before handleException runs; any
     * other exception goes straight to handleException.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            handleException(this@ChangeLanguageActivity, e)
        }
    }


    /**
     * This and the other AuthView callbacks with empty bodies ignore any such navigation request
     * on this screen.
     */
    override fun openLoginActivity() {
    }

    override fun openTermsConditionActivity(termsCondition: TermsCondition) {

    }

    override fun openCourseFeedbackDialog(encId: String, loginResponse: LoginResponse?) {

    }

    override fun openSessionFeedbackDialog(
        sessionSurvey: SessionSurvey,
        loginResponse: LoginResponse?
    ) {

    }

    override fun openExternalSurvey(
        encId: String,
        encModuleId: String,
        surveyTitle: String
    ) {

    }

    override fun openAnnouncementDetailDialog(
        unreadAnnouncement: UnreadAnnouncement,
        loginResponse: LoginResponse?
    ) {

    }

    override fun openTwoFactureAuthOTPDialog(
        otpId: String,
        isFromGetOtpForLogin: Boolean,
        email: String?
    ) {

    }


    override fun openConcurrentLoginAlertPopup() {

    }

    /**
     * Opens NaandiDashboardActivity when the stored APP_FLAVOUR is "naandi_foundation", and
     * DashboardMainActivity for any other value, null included.
     */
    override fun openHomeActivity(loginResponse: LoginResponse?) {
        lifecycleScope.launch {
            val mobFlav = viewModel.getStringFromDataStore(AppDataStore.APP_FLAVOUR)
            var intent = Intent(this@ChangeLanguageActivity, DashboardMainActivity::class.java)
            if (mobFlav == "naandi_foundation") {
                intent = Intent(
                    this@ChangeLanguageActivity,
                    NaandiDashboardActivity::class.java
                )
            }
            // CLEAR_TASK together with NEW_TASK removes the current task, this screen included, so
            // the dashboard becomes the root of a fresh back stack.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    override fun openMarketPlaceHomeActivity(loginResponse: LoginResponse?) {

    }

    override fun setLocale(loginResponse: LoginResponse) {

    }

    /**
     * Callback from LanguageAdapter to this activity when a row is chosen. This activity's handler
     * uses only languageCode and ignores position.
     */
    interface OnLanguageSelectListener {
        fun onLanguageSelect(position: Int, languageCode: String?)
    }
}
