/*
 * Shows a centred dialog that asks for a four-digit MPIN and, when validation succeeds, starts
 * another activity and dismisses itself. Digits are typed into single-character boxes, and text
 * watchers move focus between them. The verify button joins the digits into a JSON body and hands
 * it to EnquiryViewModel. Results come back as JSON strings on three LiveData streams, and each
 * observer checks a "status" field. The forgot-PIN path first requests an OTP; only after that
 * succeeds with an id are the reset boxes, their listeners and a one-minute resend countdown set
 * up, and the id is sent back with the reset request.
 */
package com.cytenex.mynuclolibrary.ui.enquiry

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.model.SuzukiActivity as ActivityItem
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.databinding.EnquiryPinVerificationDialogBinding
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.showToast
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Acts as its own TextWatcher for the main PIN boxes and as the EnquiryView navigator that the
 * view model calls back into.
 */
class EnquiryMPINVerificationDialogFragment : DialogFragment(), KodeinAware, TextWatcher, EnquiryView {
    private var _binding: EnquiryPinVerificationDialogBinding? = null
    /**
     * kodein is resolved from the hosting context, and factory is looked up from it lazily, on
     * first use in onCreate.
     */
    override val kodein: Kodein by kodein()
    internal lateinit var viewModel: EnquiryViewModel
    private val factory: AppViewModelFactory by instance()
    /**
     * _binding is set in onCreateView and unwrapped here with !!, so any use of binding before the
     * view is inflated throws.
     */
    internal val binding get() = _binding!!
    /**
     * Holds the resend countdown so that a restart or onDestroy can cancel the one already
     * running.
     */
    private var timerCountDown: CountDownTimer?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment and built by the injected factory.
        // setNavigator lets it call showException and the other EnquiryView methods on this
        // dialog.
        viewModel = ViewModelProvider(this,factory).get(EnquiryViewModel::class.java)
        viewModel.setNavigator(this)
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog.window != null)
        {
            // Title removal is requested before the dialog's content is attached, which
            // Window.requestFeature requires. The keyboard starts hidden.
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        return dialog
    }
    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        if (dialog != null && dialog.window != null) {
            // By this point super.onStart has shown the dialog, so the window exists and can be
            // made full width, wrap its content in height and be centred horizontally.
            dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setGravity(Gravity.CENTER_HORIZONTAL)
        }
    }
    /**
     * The navigator callbacks from here through markAsComplete have nothing to do in this dialog
     * and are left empty.
     */
    override fun showProgress() {
    }
    override fun hideProgress() {
    }
    override fun navigateToDialer(number: String?) {
    }
    override fun navigateToActionHistory(enquiryNumber: String?) {
    }
    override fun navigateToTestDriveForm(enquiryNumber: String, followUpId: String, model: String?) {
    }
    override fun markAsComplete(suzukiActivity: ActivityItem) {
    }
    override fun showException(e: Exception) {
        // Runs in a lifecycle coroutine so the data store is cleared for an AppException before
        // handleException reports the error. With no attached activity, nothing is reported.
        lifecycleScope.launch {
            if (e is AppException)
                viewModel.clearDataStore()
            activity?.let { handleException(it,e) }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = EnquiryPinVerificationDialogBinding.inflate(inflater,container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties each observer to the view, so updates stop when
        // the view is destroyed.
        viewModel.validatedMPINResponseLiveData.observe(viewLifecycleOwner, validateObserver)
        viewModel.resetMPINResponseLiveData.observe(viewLifecycleOwner, resetPinObserver)
        viewModel.sendMPINOTPResponseLiveData.observe(viewLifecycleOwner, mpinOTPObserver)
        // One watcher (this) serves all four boxes, so afterTextChanged decides focus from the
        // boxes' lengths rather than from which box fired.
        binding.etOtp1.addTextChangedListener(this)
        binding.etOtp2.addTextChangedListener(this)
        binding.etOtp3.addTextChangedListener(this)
        binding.etOtp4.addTextChangedListener(this)
        binding.btnVerify.setOnClickListener {

            val otp1 = binding.etOtp1.text.toString().trim()
            val otp2 = binding.etOtp2.text.toString().trim()
            val otp3 = binding.etOtp3.text.toString().trim()
            val otp4 = binding.etOtp4.text.toString().trim()
            // Only the first empty box, checked in order from 1 to 4, gets an error, and earlier
            // boxes are cleared. For example, with boxes 1 and 3 empty only box 1 is flagged; box
            // 3 is flagged on a later tap once boxes 1 and 2 are filled.
            when {
                otp1.isEmpty() -> {
                    binding.etOtp1.error = getString(R.string.please_enter_your_text)

                }
                otp2.isEmpty() -> {
                    binding.etOtp2.error = getString(R.string.please_enter_your_text)
                    binding.etOtp1.error = null
                }
                otp3.isEmpty() -> {
                    binding.etOtp3.error = getString(R.string.please_enter_your_text)
                    binding.etOtp2.error = null
                    binding.etOtp1.error = null
                }
                otp4.isEmpty() -> {
                    binding.etOtp4.error = getString(R.string.please_enter_your_text)
                    binding.etOtp2.error = null
                    binding.etOtp3.error = null
                    binding.etOtp1.error = null
                }
                else -> {
                    binding.etOtp1.error = null
                    binding.etOtp2.error = null
                    binding.etOtp3.error = null
                    binding.etOtp4.error = null
                    // Digits are joined in box order. For example, 1, 2, 3, 4 gives the body
                    // {"mpin":"1234"} with a JSON media type.
                    val otpValue =otp1+otp2+otp3+otp4
                    val json = JSONObject()
                    json.put("mpin", otpValue)
                    val requestBody = json.toString().toRequestBody("application/json".toMediaTypeOrNull())

                    lifecycleScope.launch {
                        // The keyboard is hidden before the request, and the answer arrives
                        // through validateObserver rather than as a return value.
                        CommonUtils.hideSoftKeyboard(requireContext(), binding.etOtp4)
                        viewModel.validateMPIN(requestBody)
                    }
                }
            }
        }
        // Forgot PIN only requests an OTP. The reset views appear once mpinOTPObserver sees a
        // successful response that carries an id.
        binding.tvForgotPin.setOnClickListener {
            lifecycleScope.launch {
                viewModel.sendMPINOTP()
            }
        }
    }
    /**
     * Observers and the countdown are released here. Cancelling the timer stops ticks that would
     * otherwise keep writing to the binding.
     */
    override fun onDestroy() {
        viewModel.validatedMPINResponseLiveData.removeObserver(validateObserver)
        viewModel.resetMPINResponseLiveData.removeObserver(resetPinObserver)
        viewModel.sendMPINOTPResponseLiveData.removeObserver(mpinOTPObserver)
        timerCountDown?.cancel()
        super.onDestroy()
    }
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }
    // Moves focus between the four PIN boxes as digits are typed or deleted
    override fun afterTextChanged(editable: Editable?) {
        // A change that leaves one character moves focus forward. The three checks run in order
        // and the last match wins: with boxes 1 and 2 filled, typing in box 3 requests focus for
        // 2, then 3, then 4, ending on 4.
        if (editable != null && editable.length == 1) {
            if (binding.etOtp1.length() == 1) {
                binding.etOtp2.requestFocus()
                binding.etOtp1.error = null
            }
            if (binding.etOtp2.length() == 1) {
                binding.etOtp2.error = null
                binding.etOtp3.requestFocus()
            }
            if (binding.etOtp3.length() == 1) {
                binding.etOtp3.error = null
                binding.etOtp4.requestFocus()
            }
        } else if (editable != null && editable.length == 0) {
            if (binding.etOtp4.length() == 0)
                binding.etOtp3.requestFocus()
            if (binding.etOtp3.length() == 0)
                binding.etOtp2.requestFocus()
            if (binding.etOtp2.length() == 0)
                binding.etOtp1.requestFocus()
        }
    }
    /**
     * Adds the dialog with commitAllowingStateLoss, so showing it after the host has saved its
     * state does not throw. An IllegalStateException from the transaction is only printed.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
    /**
     * A Success status starts an activity resolved by class name at runtime, with
     * FLAG_ACTIVITY_CLEAR_TOP, and then dismisses the dialog. Empty values are skipped, and any
     * other status leaves the dialog open.
     */
    private val validateObserver = androidx.lifecycle.Observer<String> { new ->
        if (new.isNotEmpty()) {
            val returnedObject = JSONObject(new)
            // optString returns an empty value when "status" is missing, so a missing field never
            // matches Success.
            val status = returnedObject.optString("status")
            if(status=="Success"){
                val intent = Intent(requireContext(), Class.forName("com.cytenex.calfsaas.enquiry.EnquiryActivity"))
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                ContextCompat.startActivity(requireContext(), intent,null)
                dismiss()
            }
        }
    }
    /**
     * After a successful reset the OTP layout is hidden and the main PIN layout returns, so the
     * user verifies with the new PIN through the normal path.
     */
    private val resetPinObserver = androidx.lifecycle.Observer<String> { new ->
        if (new.isNotEmpty()) {
            val returnedObject = JSONObject(new)
            val status = returnedObject.optString("status")
            if (status == "Success") {
                activity?.let { showToast(it, getString(R.string.pin_reset_success)) }
                binding.verifyOTPLayout.visibility = View.GONE
                binding.mainContainer.visibility = View.VISIBLE
            }
        }
    }
    /**
     * The OTP response must report Success and carry a non-empty id. That id is captured by the
     * verify-forgot listener below and sent back with the reset.
     */
    private val mpinOTPObserver = androidx.lifecycle.Observer<String> { new ->
        if (new.isNotEmpty()) {
            val returnedObject = JSONObject(new)
            val status = returnedObject.optString("status")
            if (status == "Success") {
                val codeId = returnedObject.optString("id")
                if (codeId.isNotEmpty()) {
                    binding.verifyOTPLayout.visibility = View.VISIBLE
                    binding.mainContainer.visibility = View.GONE
                    // The reset views and their watchers are wired only here, after the OTP has
                    // been issued, and the resend countdown starts at the same moment.
                    startToolbarTimer()
                    binding.etOtp1Forgot.addTextChangedListener(newPinWatcher)
                    binding.etOtp2Forgot.addTextChangedListener(newPinWatcher)
                    binding.etOtp3Forgot.addTextChangedListener(newPinWatcher)
                    binding.etOtp4Forgot.addTextChangedListener(newPinWatcher)
                    binding.etOtp1OTP.addTextChangedListener(otpPinWatcher)
                    binding.etOtp2OTP.addTextChangedListener(otpPinWatcher)
                    binding.etOtp3OTP.addTextChangedListener(otpPinWatcher)
                    binding.etOtp4OTP.addTextChangedListener(otpPinWatcher)
                    // Resend calls sendMPINOTP again, which leads back into this observer.
                    // setOnClickListener replaces the earlier listener, so the reset button then
                    // sends the newest id.
                    binding.tvResendOTP.setOnClickListener {
                        lifecycleScope.launch {
                            viewModel.sendMPINOTP()
                        }
                    }
                    binding.btnVerifyForgot.setOnClickListener {
                        val otp1 = binding.etOtp1OTP.text.toString().trim()
                        val otp2 = binding.etOtp2OTP.text.toString().trim()
                        val otp3 = binding.etOtp3OTP.text.toString().trim()
                        val otp4 = binding.etOtp4OTP.text.toString().trim()
                        val pin1 = binding.etOtp1Forgot.text.toString().trim()
                        val pin2 = binding.etOtp2Forgot.text.toString().trim()
                        val pin3 = binding.etOtp3Forgot.text.toString().trim()
                        val pin4 = binding.etOtp4Forgot.text.toString().trim()

                        // OTP boxes are checked first, then the new-PIN boxes, and only the first
                        // empty box is flagged. For example, with all OTP digits filled and
                        // new-PIN box 2 empty, only that box is flagged and new-PIN box 1 is
                        // cleared.
                        when {
                            otp1.isEmpty() -> {
                                binding.etOtp1OTP.error = getString(R.string.please_enter_your_text)
                            }
                            otp2.isEmpty() -> {
                                binding.etOtp2OTP.error = getString(R.string.please_enter_your_text)
                                binding.etOtp1OTP.error = null
                            }
                            otp3.isEmpty() -> {
                                binding.etOtp3OTP.error = getString(R.string.please_enter_your_text)
                                binding.etOtp2OTP.error = null
                                binding.etOtp1OTP.error = null
                            }
                            otp4.isEmpty() -> {
                                binding.etOtp4OTP.error = getString(R.string.please_enter_your_text)
                                binding.etOtp2OTP.error = null
                                binding.etOtp3OTP.error = null
                                binding.etOtp1OTP.error = null
                            }
                            pin1.isEmpty() -> {
                                binding.etOtp1Forgot.error = getString(R.string.please_enter_your_text)
                            }
                            pin2.isEmpty() -> {
                                binding.etOtp2Forgot.error = getString(R.string.please_enter_your_text)
                                binding.etOtp1Forgot.error = null
                            }
                            pin3.isEmpty() -> {
                                binding.etOtp3Forgot.error = getString(R.string.please_enter_your_text)
                                binding.etOtp2Forgot.error = null
                                binding.etOtp1Forgot.error = null
                            }
                            pin4.isEmpty() -> {
                                binding.etOtp4Forgot.error = getString(R.string.please_enter_your_text)
                                binding.etOtp2Forgot.error = null
                                binding.etOtp3Forgot.error = null
                                binding.etOtp1Forgot.error = null
                            }
                            else -> {
                                binding.etOtp1OTP.error = null
                                binding.etOtp2OTP.error = null
                                binding.etOtp3OTP.error = null
                                binding.etOtp4OTP.error = null
                                binding.etOtp1Forgot.error = null
                                binding.etOtp2Forgot.error = null
                                binding.etOtp3Forgot.error = null
                                binding.etOtp4Forgot.error = null
                                // With OTP 5, 6, 7, 8 and PIN 1, 2, 3, 4 the body is
                                // {"otp":"5678","mpin":"1234"} plus "id" set to codeId. The result
                                // reaches resetPinObserver.
                                val otpValue = otp1 + otp2 + otp3 + otp4
                                val pinValue = pin1 + pin2 + pin3 + pin4
                                val json = JSONObject()
                                json.put("otp", otpValue)
                                json.put("mpin", pinValue)
                                json.put("id", codeId)
                                val requestBody = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
                                lifecycleScope.launch {
                                    CommonUtils.hideSoftKeyboard(requireContext(), binding.etOtp4)
                                    viewModel.resetMpin(requestBody)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Each watcher object forwards to a check that uses the same focus rules as afterTextChanged,
     * applied to its own set of four boxes.
     */
    private val newPinWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
        override fun afterTextChanged(editable: Editable?) {
            checkNewMPIN(editable)
        }
    }
    private val otpPinWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
        override fun afterTextChanged(editable: Editable?) {
            checkOTPPIN(editable)
        }
    }
    /**
     * One watcher serves all four new-PIN boxes, so, as with the main boxes, the last matching
     * check decides where focus lands.
     */
    private fun checkNewMPIN(editable: Editable?) {
        if (editable != null && editable.length == 1) {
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
        } else if (editable != null && editable.length == 0) {
            if (binding.etOtp4Forgot.length() == 0)
                binding.etOtp3Forgot.requestFocus()
            if (binding.etOtp3Forgot.length() == 0)
                binding.etOtp2Forgot.requestFocus()
            if (binding.etOtp2Forgot.length() == 0)
                binding.etOtp1Forgot.requestFocus()
        }
    }
    /**
     * The OTP boxes follow the same rules. Typing clears errors only on boxes 1 to 3; box 4's
     * error is cleared when the verify check passes.
     */
    private fun checkOTPPIN(editable: Editable?) {
        if (editable != null && editable.length == 1) {
            if (binding.etOtp1OTP.length() == 1) {
                binding.etOtp2OTP.requestFocus()
                binding.etOtp1OTP.error = null
            }
            if (binding.etOtp2OTP.length() == 1) {
                binding.etOtp2OTP.error = null
                binding.etOtp3OTP.requestFocus()
            }
            if (binding.etOtp3OTP.length() == 1) {
                binding.etOtp3OTP.error = null
                binding.etOtp4OTP.requestFocus()
            }
        } else if (editable != null && editable.length == 0) {
            if (binding.etOtp4OTP.length() == 0)
                binding.etOtp3OTP.requestFocus()
            if (binding.etOtp3OTP.length() == 0)
                binding.etOtp2OTP.requestFocus()
            if (binding.etOtp2OTP.length() == 0)
                binding.etOtp1OTP.requestFocus()
        }
    }
    // Disables resend and runs a one-minute countdown shown on the progress ring
    private fun startToolbarTimer() {
        // requireContext throws if the dialog is detached, and the catch keeps such a failure
        // during setup from escaping this method.
        try {
            binding.tvResendOTP.isEnabled = false
            binding.tvResendOTP.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_grey))
            binding.timerLayout.visibility = View.VISIBLE
            binding.mProgressBar.progressDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.circle_progress_timer_green)
            // totalTimeBef / 60000 = 3,600,000 / 60000 = 60, so both rings span 60 steps and start
            // full. The countdown itself lasts totalTime, which is 60,000 ms.
            val totalTimeBef = (1000 * 60 * 60).toLong()
            val totalTime = (1000 * 60 * 1).toLong()
            binding.mProgressBar.max = (totalTimeBef / 60000).toInt()
            binding.mProgressBar.progress = (totalTimeBef / 60000).toInt()
            binding.mBackgroundProgressBar.max = (totalTimeBef / 60000).toInt()
            binding.mBackgroundProgressBar.progress = (totalTimeBef / 60000).toInt()
            binding.textViewShowTime.visibility = View.VISIBLE
            // Cancelling any running timer first means a resend restarts the minute instead of
            // running two countdowns at once.
            timerCountDown?.cancel()
            // Ticks every 500 ms, so each whole-second value is written about twice.
            timerCountDown = object : CountDownTimer(totalTime, 500) {
                override fun onTick(millisUntilFinished: Long) {
                    // minutes receives the whole seconds left. For example, 45,300 ms gives 45, so
                    // the ring shows 45 of 60 and the text reads 00:45.
                    val minutes = java.util.concurrent.TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                    val progress = (millisUntilFinished / 1000).toInt()
                    binding.mProgressBar.progress = progress
                    binding.textViewShowTime.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    val timerText = String.format(java.util.Locale.getDefault(), "%02d", minutes / 60) + ":" + String.format(java.util.Locale.getDefault(), "%02d", minutes % 60)
                    binding.textViewShowTime.text = timerText
                }
                // When the minute runs out, resend is enabled and coloured again and the timer
                // layout is hidden.
                override fun onFinish() {
                    binding.tvResendOTP.isEnabled = true
                    binding.tvResendOTP.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                    binding.timerLayout.visibility = View.GONE
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
