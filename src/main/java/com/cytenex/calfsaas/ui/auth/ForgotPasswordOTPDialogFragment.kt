/*
 * Lets a user reset a forgotten password by entering a one-time code split across four fields,
 * plus a new password and its confirmation. One shared text watcher moves focus between the code
 * fields. The Verify button checks the code fields first, then the password rules, and only then
 * builds a JSON body holding the code, otpID, the password and the platform. That body goes to
 * AuthViewModel.verifyForgotPasswordOTP, with this fragment registered as the model's AuthView. Of
 * the AuthView callbacks, only login navigation, exception display and the two progress toggles do
 * anything here.
 */
package com.cytenex.calfsaas.ui.auth

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cytenex.calfsaas.databinding.ForgotPasswordDialogBinding
import com.cytenex.mynuclolibrary.ui.auth.AuthView
import com.cytenex.mynuclolibrary.ui.auth.AuthViewModel
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.hide
import com.cytenex.mynuclolibrary.util.show
import com.cytenex.mynuclolibrary.util.showToast
import app.model.LoginResponse
import app.model.SessionSurvey
import app.model.TermsCondition
import app.model.UnreadAnnouncement
import app.resources.StringResources as CommonStrings
import resources.StringResources
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class ForgotPasswordOTPDialogFragment : DialogFragment(), AuthView, KodeinAware {

    override val kodein by kodein()
    private var _binding : ForgotPasswordDialogBinding? = null
    private val factory : AppViewModelFactory by instance()
    lateinit var viewModel : AuthViewModel
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    val binding get() = _binding!!
    /**
     * Whoever opens the dialog must set otpID before Verify is pressed. This fragment only keeps it
     * across recreation.
     */
    var otpID : String = ""

    /**
     * Adds the dialog with commitAllowingStateLoss, so showing it after the host has saved its
     * state does not throw. Any IllegalStateException from the transaction is printed and
     * otherwise ignored, so the dialog may simply not appear.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft : FragmentTransaction= manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss();
        } catch (e : IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key "otpID" must match the one read back in onCreate, or the id is lost when the
        // fragment is recreated.
        outState.putString("otpID", otpID)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("otpID")?.let { otpID = it }
        // ViewModelProvider returns the same AuthViewModel for this fragment on every call, so the
        // repeat in onCreateView registers the navigator on the same model again rather than
        // creating a second one.
        viewModel = ViewModelProvider(this,factory).get(AuthViewModel::class.java)
        viewModel.setNavigator(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog?.window != null) {
            // requestFeature only works before the dialog's content is set, which is why the title
            // bar is removed here and not in onCreateView.
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(this, factory).get(AuthViewModel::class.java)
        viewModel.setNavigator(this)

        _binding = ForgotPasswordDialogBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // change the width of the dialog
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            dialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )

            // Sets the horizontal placement only; together with MATCH_PARENT width, the dialog
            // spans the screen and keeps its content height.
            dialog.window!!.setGravity(Gravity.CENTER_HORIZONTAL)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All four fields share one watcher, so the watcher cannot tell which field changed and
        // inspects every field's length instead.
        binding.etOtp1Forgot.addTextChangedListener(newPinWatcher)
        binding.etOtp2Forgot.addTextChangedListener(newPinWatcher)
        binding.etOtp3Forgot.addTextChangedListener(newPinWatcher)
        binding.etOtp4Forgot.addTextChangedListener(newPinWatcher)

        binding.btnVerifyForgot.setOnClickListener {

            val otp1 = binding.etOtp1Forgot.text.toString().trim()
            val otp2 = binding.etOtp2Forgot.text.toString().trim()
            val otp3 = binding.etOtp3Forgot.text.toString().trim()
            val otp4 = binding.etOtp4Forgot.text.toString().trim()

            // Only the first empty code field gets an error, and the fields before it have theirs
            // cleared. For example, with "1", "2", "", "" the third field is flagged and the first
            // two are cleared.
            if (otp1.isEmpty()) {
                binding.etOtp1Forgot.error = getString(CommonStrings.please_enter_your_text)
                return@setOnClickListener
            } else if (otp2.isEmpty()) {
                binding.etOtp2Forgot.error = getString(CommonStrings.please_enter_your_text)
                binding.etOtp1Forgot.error = null
                return@setOnClickListener
            } else if (otp3.isEmpty()) {
                binding.etOtp3Forgot.error = getString(CommonStrings.please_enter_your_text)
                binding.etOtp2Forgot.error = null
                binding.etOtp1Forgot.error = null
                return@setOnClickListener
            } else if (otp4.isEmpty()) {
                binding.etOtp4Forgot.error = getString(CommonStrings.please_enter_your_text)
                binding.etOtp2Forgot.error = null
                binding.etOtp3Forgot.error = null
                binding.etOtp1Forgot.error = null
                return@setOnClickListener
            }

            // Password checks run only after all four code fields are non-empty, so at most one
            // kind of error is shown per press.
            if (!isValidPassword()) {
                return@setOnClickListener
            }

            binding.etOtp1Forgot.error = null
            binding.etOtp2Forgot.error = null
            binding.etOtp3Forgot.error = null
            binding.etOtp4Forgot.error = null

            val password = binding.edtPassword.text.toString().trim()

            // The pieces are joined in field order, so "1", "2", "3", "4" becomes "1234".
            val otp = otp1 + otp2 + otp3 + otp4

            val jsonObject = JSONObject()

            jsonObject.put("otp", otp)
            // Sends whatever otpID holds at this moment; if the opener never set it, the empty
            // default is sent.
            jsonObject.put("id", otpID)
            jsonObject.put("password", password)
            jsonObject.put("platform", "Android")

            val requestBody: RequestBody =
                jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

            // Runs on the fragment's lifecycle scope. The keyboard is hidden before the request,
            // and the reply arrives through this fragment's AuthView methods.
            lifecycleScope.launch {
                CommonUtils.hideSoftKeyboard(requireContext(), binding.etOtp1Forgot)
                viewModel.verifyForgotPasswordOTP(requestBody)
            }
        }
    }

    // moves focus between the OTP digit fields
    private val newPinWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(edt: Editable?) {
            checkNewMPIN(edt)
        }
    }

    /**
     * When the changed text has one character, each filled field pushes focus to the next, and the
     * last true check wins. With only field 1 filled, focus lands on field 2; retyping field 1
     * while fields 1–3 are full sends focus to field 4. When a field is emptied, the checks walk
     * backwards: emptying field 4 moves focus to field 3 and stops there if field 3 is filled, and
     * with everything empty focus ends on field 1.
     */
    private fun checkNewMPIN(edt: Editable?) {

        if (edt != null && edt.length == 1) {
            if (binding.etOtp1Forgot.length() == 1) {
                binding.etOtp2Forgot.requestFocus()
                binding.etOtp1Forgot.error = null
            }
            if (binding.etOtp2Forgot.length() == 1) {
                binding.etOtp2Forgot.error = null
                binding.etOtp3Forgot.requestFocus()
            }
            if (binding.etOtp3Forgot.length() == 1) {
                binding.etOtp3Forgot.error = null
                binding.etOtp4Forgot.requestFocus()
            }

        } else if (edt != null && edt.length == 0) {
            if (binding.etOtp4Forgot.length() == 0) binding.etOtp3Forgot.requestFocus()
            if (binding.etOtp3Forgot.length() == 0) binding.etOtp2Forgot.requestFocus()
            if (binding.etOtp2Forgot.length() == 0) binding.etOtp1Forgot.requestFocus()

        }

    }

    /**
     * Checks run in a fixed order, and the first failure sets an error on its field, focuses it
     * and returns false. For example, "abc12345" passes the length and forbidden-character checks
     * but fails the format check for lacking an upper-case letter and a special character, while
     * "Abc@1234" passes.
     */
    private fun isValidPassword(): Boolean {
        val password = binding.edtPassword.text.toString().trim()
        val confirmPassword = binding.edtCnfPassword.text.toString().trim()

        if (password.isEmpty()) {
            binding.edtPassword.error = requireContext().getString(StringResources.please_enter_password)
            binding.edtPassword.requestFocus()
            return false
        } else if (password.length < 8) {
            binding.edtPassword.error = requireContext().getString(StringResources.password_length_error_8_character)
            binding.edtPassword.requestFocus()
            return false
        } else if (password.contains("+") || password.contains("=") || password.contains(" ")) {
            binding.edtPassword.error = requireContext().getString(StringResources.password_should_not_contain)
            binding.edtPassword.requestFocus()
            return false
        } else if (!isValidPassword(password)) {
            binding.edtPassword.error = requireContext().getString(StringResources.password_format_error)
            binding.edtPassword.requestFocus()
            return false
        } else if (confirmPassword.isEmpty()) {
            binding.edtCnfPassword.error = requireContext().getString(StringResources.please_enter_cnf_password)
            binding.edtCnfPassword.requestFocus()
            return false
        } else if (password != confirmPassword) {
            binding.edtCnfPassword.error = requireContext().getString(StringResources.password_not_match)
            binding.edtCnfPassword.requestFocus()
            return false
        }

        return true
    }

    /**
     * matches() must cover the whole string. The only caller in this class passes a non-null
     * string that is already at least 8 characters long, so the pattern's own length rule never
     * narrows the result there.
     */
    private fun isValidPassword(password: String?): Boolean {
        //At least one numeric value
        //At least one lower case character
        //At least one upper case character
        //At least one special character between @#$%^&+=
        //White space is not allowed
        //At least 4 character
        val passwordREGEX = Pattern.compile(
            "^" +
                    "(?=.*[0-9])" +         //at least 1 digit
                    "(?=.*[a-z])" +         //at least 1 lower case letter
                    "(?=.*[A-Z])" +         //at least 1 upper case letter
                    "(?=.*[@#\$%^&+=])" +    //at least 1 special character
                    "(?=\\S+\$)" +           //no white space
                    ".{4,}" +               //at least 4 characters
                    "$"
        )
        return password?.let { passwordREGEX.matcher(it) }?.matches()!!

    }

    /**
     * Shows the confirmation toast, closes the dialog and starts AuthActivity with CLEAR_TASK and
     * NEW_TASK. Together these flags clear the existing task so that AuthActivity becomes its only
     * activity and Back cannot return to the reset screens.
     */
    override fun openLoginActivity() {
        lifecycleScope.launch {
            requireActivity().showToast(getString(StringResources.password_change_confirmation))
        }
        dismiss()
        val intent = Intent(requireContext(), AuthActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * This and the following AuthView callbacks have empty bodies, so if the view model invokes
     * any of them while this dialog is its navigator, nothing happens.
     */
    override fun openHomeActivity(loginResponse: LoginResponse?) {
    }

    override fun openMarketPlaceHomeActivity(loginResponse: LoginResponse?) {
    }

    override fun openConcurrentLoginAlertPopup() {
    }

    override fun openTwoFactureAuthOTPDialog(otpId: String, isFromGetOtpForLogin: Boolean, email: String?) {
    }

    override fun openAnnouncementDetailDialog(unreadAnnouncement: UnreadAnnouncement,loginResponse: LoginResponse?) {
    }

    override fun openSessionFeedbackDialog(sessionSurvey: SessionSurvey, loginResponse: LoginResponse?) {
    }

    override fun openTermsConditionActivity(termsCondition: TermsCondition) {
    }

    override fun openCourseFeedbackDialog(encId: String, loginResponse: LoginResponse?) {
    }

    override fun openExternalSurvey(encId: String, encModuleId: String, surveyTitle: String){

    }

    override fun setLocale(loginResponse: LoginResponse) {
    }


    /**
     * The keyboard is hidden right away. The exception is then handed to the host activity's
     * handleException, which is skipped if the fragment is no longer attached to an activity.
     */
    override fun showException(e: Exception) {
        CommonUtils.hideSoftKeyboard(requireActivity(), binding.etOtp1Forgot)
        lifecycleScope.launch {
            activity?.handleException(e)
        }
    }

    /**
     * Shows the progress bar in place of the Verify button while the request runs; hideProgress
     * reverses the swap.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            binding.progressBar.show()
            binding.btnVerifyForgot.hide()
        }
    }

    override fun hideProgress() {
        lifecycleScope.launch {
            binding.progressBar.hide()
            binding.btnVerifyForgot.show()
        }
    }
}
