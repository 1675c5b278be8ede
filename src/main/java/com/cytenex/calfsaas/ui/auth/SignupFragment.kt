/*
 * Implements a sign-up screen that reads five text fields, rejects the first empty one with a
 * toast, and otherwise starts a coroutine in the fragment's lifecycle scope. The fragment gets an
 * AuthViewModel from an injected factory, registers itself as that view model's navigator, and
 * observes its user data so that profile fields arriving as a JSON string are parsed and stored
 * through PudfFieldTable. As the AuthView, it answers callbacks by swapping the progress bar with
 * the sign-up button, applying a user language through LocaleManager, opening the marketplace home
 * screen in a fresh task, or turning exceptions into messages. The view model and binding are set
 * in onCreateView and must exist before any other member reads them.
 */
package com.cytenex.calfsaas.ui.auth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cytenex.calfsaas.databinding.FragmentSignupBinding
import com.cytenex.mynuclolibrary.data.responses.PudfField
import com.cytenex.mynuclolibrary.ui.auth.AuthView
import com.cytenex.mynuclolibrary.ui.auth.AuthViewModel
import com.cytenex.mynuclolibrary.ui.marketplace.MarketPlaceHomeActivity
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.InvalidCredentialsException
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.hide
import com.cytenex.mynuclolibrary.util.locale.LocaleManager
import com.cytenex.mynuclolibrary.util.show
import com.cytenex.mynuclolibrary.util.showToast
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import app.model.LoginResponse
import app.model.PudfFieldTable
import app.model.SessionSurvey
import app.model.TermsCondition
import app.model.UnreadAnnouncement
import app.model.UserProfile
import resources.StringResources

@Suppress("NAME_SHADOWING")
class SignupFragment : Fragment(), KodeinAware, AuthView {
    override val kodein by kodein()
    /**
     * Resolved lazily from the Kodein container on first access, which happens in onCreateView.
     */
    private val factory: AppViewModelFactory by instance()
    private lateinit var viewModel: AuthViewModel
    private lateinit var _binding: FragmentSignupBinding
    /**
     * Reads the lateinit binding, so any access before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private val binding get() = _binding


    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast appears.
     * Because values are trimmed, whitespace-only input counts as empty. For example, a filled
     * first name and a last name of "  " shows please_enter_last_name and returns before the email
     * is checked.
     */
    private fun singUpUser() {
        val firstName = binding.etFirstName.text.toString().trim()
        val lastName = binding.etLastName.text.toString().trim()
        val email = binding.editTextEmailAddress.text.toString().trim()
        val password = binding.editTextPassword.text.toString().trim()
        val cnfPassword = binding.editTextConfirmPassword.text.toString().trim()

        if (firstName.isEmpty()) {
            showToast(requireContext(), getString(StringResources.please_enter_first_name))
            return
        }
        if (lastName.isEmpty()) {
            showToast(requireContext(), getString(StringResources.please_enter_last_name))
            return
        }
        if (email.isEmpty()) {
            showToast(requireContext(), getString(StringResources.please_enter_email))
            return
        }
        if (password.isEmpty()) {
            showToast(requireContext(), getString(StringResources.please_enter_password))
            return
        }
        if (cnfPassword.isEmpty()) {
            showToast(requireContext(), getString(StringResources.please_enter_cnf_password))
            return
        }
        // Reached only when all five trimmed fields are non-empty.
        lifecycleScope.launch {
        }
    }


    /**
     * Each call builds a new Observer. When the emitted profile's pudf_fields string is null or
     * empty, nothing is parsed or stored; otherwise Gson reads it as a JSON array of PudfField and
     * the list is handed to PudfFieldTable along with the fragment's nullable context.
     */
    private fun userObserver(): Observer<UserProfile> {
        return Observer {
            if (!it.pudf_fields.isNullOrEmpty()) {
                // The anonymous TypeToken subclass keeps the element type of List<PudfField>,
                // which erasure would otherwise drop, so Gson builds PudfField objects.
                val userListType = object : TypeToken<List<PudfField>>() {}.type
                val data: List<PudfField> = Gson().fromJson(it.pudf_fields, userListType)
                PudfFieldTable.insertPudfFields(context, data)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The provider is scoped to this fragment, so the same AuthViewModel is returned until the
        // fragment itself is destroyed.
        viewModel = ViewModelProvider(this, factory).get(AuthViewModel::class.java)
        viewModel.setNavigator(this)
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. It can be
        // registered before the binding is inflated because the observer never touches the
        // binding.
        viewModel.getUserLiveData().observe(viewLifecycleOwner, userObserver())
        _binding = FragmentSignupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.getUserLiveData().removeObserver(userObserver())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonSignUp.setOnClickListener {
            singUpUser()
        }
    }

    /**
     * Runs in lifecycleScope, so the visibility swap happens on the main thread even when the view
     * model calls from elsewhere.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            binding.progressBar.show()
            binding.buttonSignUp.hide()
        }
    }

    override fun hideProgress() {
        lifecycleScope.launch {
            binding.progressBar.hide()
            binding.buttonSignUp.show()
        }
    }
    override fun setLocale(loginResponse: LoginResponse) {
        // The locale changes only when the user has a language set; otherwise the current locale
        // stays.
        if (loginResponse.user.language != null)
            loginResponse.user.language?.let {
                LocaleManager.setLocale(
                    requireContext(),
                    it,
                    true
                )
            }
    }

    override fun openTwoFactureAuthOTPDialog(
        otpId: String,
        isFromGetOtpForLogin: Boolean,
        email: String?
    ) {

    }

    override fun openConcurrentLoginAlertPopup() {

    }

    override fun openTermsConditionActivity(termsCondition: TermsCondition) {

    }

    override fun openExternalSurvey(encId: String, encModuleId: String, surveyTitle: String) {

    }

    override fun openCourseFeedbackDialog(
        encId: String,
        loginResponse: LoginResponse?
    ) {

    }

    override fun openSessionFeedbackDialog(
        sessionSurvey: SessionSurvey,
        loginResponse: LoginResponse?
    ) {

    }

    override fun openAnnouncementDetailDialog(
        unreadAnnouncement: UnreadAnnouncement,
        loginResponse: LoginResponse?
    ) {

    }

    override fun openLoginActivity() {

    }

    override fun openHomeActivity(loginResponse: LoginResponse?) {

    }

    override fun openMarketPlaceHomeActivity(loginResponse: LoginResponse?) {
        // A null response skips the locale step but still opens the marketplace screen.
        if (loginResponse != null) {
            loginResponse.user.language?.let {
                LocaleManager.setLocale(requireContext(), it, true)
            }
        }
        CommonUtils.hideSoftKeyboard(requireContext(), binding.editTextPassword)
        val intent = Intent(requireContext(), MarketPlaceHomeActivity::class.java)
        // NEW_TASK combined with CLEAR_TASK replaces the current task, so Back from the
        // marketplace does not return to this screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        requireContext().startActivity(intent)
    }

    override fun showException(e: Exception) {
        // The keyboard is hidden right away, before the message is posted in the coroutine.
        CommonUtils.hideSoftKeyboard(requireActivity(), binding.editTextPassword)
        lifecycleScope.launch {
            // InvalidCredentialsException is tested first and shows its own message; other
            // AppExceptions get one fixed alert text.
            when (e) {
                is InvalidCredentialsException -> {
                    // An InvalidCredentialsException with a null message shows nothing.
                    e.message?.let {
                        showToast(requireActivity(), it)
                    }
                }
                is AppException -> {
                    showToast(
                        requireActivity(), getString(StringResources.alerts_for_only_participants)
                    )
                }

                else -> {
                    // Any other exception goes to handleException only while the fragment is
                    // attached to an activity; once detached, it is dropped.
                    activity?.let {
                        handleException(it, e)
                    }
                }
            }
        }
    }


}
