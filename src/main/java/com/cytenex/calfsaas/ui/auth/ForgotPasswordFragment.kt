/*
 * Runs the password-reset request screen: theme settings from AuthViewModel decide whether the
 * reset goes by email or by mobile contact, which switches the visible input, hint text and button
 * label. Tapping the button validates the chosen field and hands a JSON body to
 * viewModel.userForgotPassword. Results come back through forgotPasswordResponseLiveData, and
 * progress and errors come back through the AuthView callbacks registered with setNavigator. A
 * successful contact-type reset opens an OTP dialog carrying the returned id, and a successful
 * email-type reset shows the server message. Both observers are attached in onCreateView before
 * the theme fetch starts.
 */
package com.cytenex.calfsaas.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cytenex.calfsaas.databinding.FragmentForgotPasswordBinding
import com.cytenex.mynuclolibrary.ui.auth.AuthView
import com.cytenex.mynuclolibrary.ui.auth.AuthViewModel
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.hide
import com.cytenex.mynuclolibrary.util.show
import com.cytenex.mynuclolibrary.util.showToast
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import app.model.SessionSurvey
import app.model.ForgotResponse
import app.model.TermsCondition
import app.model.ThemeSetting
import app.model.UnreadAnnouncement
import app.model.LoginResponse
import resources.LayoutResources
import resources.StringResources
import kotlinx.coroutines.launch

/*
 * Code is for ForgotPasswordFragment
 * */
class ForgotPasswordFragment : Fragment(),  KodeinAware, AuthView {

    /*
     * Code is for declaring members
     * */
    override val kodein by kodein()
    private lateinit var viewModel: AuthViewModel
    private lateinit var binding: FragmentForgotPasswordBinding
    private val factory: AppViewModelFactory by instance()
    /**
     * Stays "" until the theme arrives, and forgotPassword then skips both empty checks; with ""
     * it sends the contact field and type "".
     */
    private var passwordResetType : String ?= ""
    private var idForOtp : String ?= ""

    /*
     * Code is for observer of themeSettingsLiveData
     * */
    private val themeObserver = Observer<ThemeSetting> { themeSetting ->
        themeSetting?.let {
            // Any value other than exactly "email", null included, shows the contact layout.
            passwordResetType = themeSetting.theme_details.password_reset_type
            if (passwordResetType == "email") {
                binding.lblEmail.visibility = View.VISIBLE
                binding.lblContact.visibility = View.GONE
                binding.tvInformativeText.text =
                    getString(app.resources.StringResources.reset_password_email_informative)
                binding.buttonReset.text = getString(app.resources.StringResources.send_reset_link)
            } else {
                binding.lblEmail.visibility = View.GONE
                binding.lblContact.visibility = View.VISIBLE
                binding.tvInformativeText.text =
                    getString(app.resources.StringResources.reset_password_mobile_informative)
                binding.buttonReset.text = getString(app.resources.StringResources.send_otp)
            }
        }
    }

    /*
     * Code is for observer of forgotPasswordResponseLiveData
     * */
    private val forgotPasswordResponseObserver = Observer<ForgotResponse> { forgotResponse ->
        forgotResponse?.apply {
            if (this.status == "Success"){
                // Only the exact value "contact" opens the OTP dialog, so a theme value like "sms"
                // shows the contact layout but lands in the message-toast branch on success.
                if (passwordResetType == "contact"){
                    idForOtp = id
                    val ft: FragmentTransaction = childFragmentManager.beginTransaction()
                    // An existing dialog with this tag is removed first, so repeated success
                    // responses never leave two OTP dialogs stacked.
                    val prev = childFragmentManager.findFragmentByTag("ForgotPasswordOTPDialogFragment")
                    if (prev != null) {
                        ft.remove(prev)
                    }
                    // With the transaction on the back stack, pressing back dismisses the dialog
                    // and returns to this form.
                    ft.addToBackStack(null)

                    val dialog = ForgotPasswordOTPDialogFragment()
                    // If the response id is null, otpID is left at whatever default the dialog
                    // holds.
                    idForOtp?.let { dialog.otpID = it }
                    dialog.show(ft, "ForgotPasswordOTPDialogFragment")
                }else{
                     // A null or empty message shows nothing, so a successful email reset can
                     // finish silently.
                     message?.let {
                         if (it.isNotEmpty()) {
                             lifecycleScope.launch {
                                 showToast(
                                     requireActivity(),
                                     message!!
                                 )
                             }
                         }
                     }
                }
            }else{
                // The status check is exact and case-sensitive, so "success" or any failure shows
                // the fixed admin-contact text instead of the server message.
                lifecycleScope.launch {
                    showToast(
                        requireActivity(),
                        getString(StringResources.forgot_password_admin_contact)
                    )
                }
            }
        }
    }

    /*
     * Code is for create the view hierarchy of the fragment
     * */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view model is scoped to this fragment, and setNavigator lets it call showProgress,
        // hideProgress and showException back here.
        viewModel= ViewModelProvider(this, factory ).get(AuthViewModel::class.java)
        viewModel.setNavigator(this)
        binding = DataBindingUtil.inflate(inflater, LayoutResources.fragment_forgot_password,container, false)

        binding.buttonReset.setOnClickListener{
            forgotPassword()
        }

        // The observers are fields, so the same instances can be detached in onDestroyView.
        // Binding them to viewLifecycleOwner ties updates to the current view.
        viewModel.themeSettingsLiveData.observe(viewLifecycleOwner,themeObserver)

        viewModel.forgotPasswordResponseLiveData.observe(viewLifecycleOwner,forgotPasswordResponseObserver)


        // Until this fetch delivers a ThemeSetting, the layout keeps its inflated defaults and
        // passwordResetType stays "".
        lifecycleScope.launch {
            viewModel.getThemeDetails()
        }


        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // This detaches the exact observer instances registered in onCreateView.
        viewModel.themeSettingsLiveData.removeObserver(themeObserver)
        viewModel.forgotPasswordResponseLiveData.removeObserver(forgotPasswordResponseObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /*
     * Code is for user forgot password api call
     * */
    private fun forgotPassword() {
        CommonUtils.hideSoftKeyboard(requireActivity(), binding.editTextEmailAddress)
        // Trimming makes whitespace-only input count as empty for the checks below.
        val email =  binding.editTextEmailAddress.text.toString().trim()
        val contact = binding.editTextContact.text.toString().trim()
        if (passwordResetType == "email" && email.isEmpty()){
            showToast(requireContext(),getString(StringResources.please_enter_email_address))

        }else if (passwordResetType == "contact" && contact.isEmpty()){
            showToast(requireContext(),getString(StringResources.please_enter_mobile_number))
        }else{

            show(binding.progressBar)
            hide(binding.buttonReset)
            lifecycleScope.launch {
                try {
                    val jsonObject = JSONObject()
                    // The backend field email_id carries either value. For example, type "contact"
                    // with input " 12345 " sends {"email_id":"12345","type":"contact"}.
                    if (passwordResetType == "email"){
                        jsonObject.put("email_id", email)
                    }else{
                        jsonObject.put("email_id", contact)
                    }
                    jsonObject.put("type", passwordResetType)
                    val body = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
                    // The progress bar and button are restored once this call returns. The reply
                    // itself arrives through forgotPasswordResponseObserver.
                    viewModel.userForgotPassword(body)
                    hide(binding.progressBar)
                    show(binding.buttonReset)
                } catch (exception: Exception) {
                    hide(binding.progressBar)
                    show(binding.buttonReset)
                    // activity may be null if the fragment was detached while the request ran, and
                    // then the error is dropped.
                    activity?.handleException(exception)
                }
            }
        }
    }

    /*
     * override empty function of AuthView
     * */
    override fun setLocale(loginResponse: LoginResponse) {}
    /**
     * This screen uses only the progress and exception callbacks, so the navigation callbacks do
     * nothing here.
     */
    override fun openLoginActivity() {}
    override fun openHomeActivity(loginResponse: LoginResponse?) {}
    override fun openTwoFactureAuthOTPDialog(
        otpId: String,
        isFromGetOtpForLogin: Boolean,
        email: String?
    ) {
    }

    override fun openTermsConditionActivity(termsCondition: TermsCondition) {}
    override fun openCourseFeedbackDialog(encId: String, loginResponse: LoginResponse?) {}
    override fun openSessionFeedbackDialog(
        sessionSurvey: SessionSurvey,
        loginResponse: LoginResponse?
    ) {
    }

    override fun openConcurrentLoginAlertPopup() {}
    override fun openExternalSurvey(
        encId: String,
        encModuleId: String,
        surveyTitle: String
    ) {
    }

    override fun openMarketPlaceHomeActivity(loginResponse: LoginResponse?) {}
    override fun openAnnouncementDetailDialog(
        unreadAnnouncement: UnreadAnnouncement,
        loginResponse: LoginResponse?
    ) {
    }

    /**
     * Launching on lifecycleScope runs the view changes on the main thread, whatever thread the
     * view model calls from. The work is cancelled once the fragment is destroyed.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            show(binding.progressBar)
            hide(binding.buttonReset)
        }
    }

    override fun hideProgress() {
        lifecycleScope.launch {
            // Unlike showProgress, this skips the views when the fragment is detached or hidden.
            if (isAdded && isVisible) {
                hide(binding.progressBar)
                show(binding.buttonReset)
            }
        }
    }

    override fun showException(e: Exception) {
        // The keyboard is closed before the error is shown so it does not cover the message.
        CommonUtils.hideSoftKeyboard(activity, binding.editTextEmailAddress)
        lifecycleScope.launch {
            activity?.handleException(e)
        }
    }
}
