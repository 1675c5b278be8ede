/*
 * Shows a dialog that collects a four-digit OTP, sends it to redeem wallet points and opens the
 * URL the server returns. onCreate builds the fragment-scoped view model and registers the
 * fragment as its navigator. onViewCreated then observes the redeem and send-OTP results, reads
 * the phone number from the data store, shows it masked and starts a 60-second timer that keeps
 * "resend" disabled. Resend stores a new otpID through sendRedeemObserver, and verify adds the OTP
 * and otpID to the caller-set jsonObjectParams before calling redeemWalletPoint. The timer and its
 * cancellation share the timerCountDown field.
 */
package com.cytenex.mynuclolibrary.ui.leader_board

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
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
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.model.ForgotResponse
import resources.ColorResources as Color_Id
import app.resources.DrawableIds as Drawable_Id
import app.resources.StringResources as String_Id
import com.cytenex.mynuclolibrary.databinding.RedeemOtpDialogLayoutBinding
import com.cytenex.mynuclolibrary.ui.badges.AnnouncementViewModel
import com.cytenex.mynuclolibrary.ui.base.BaseView
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.showToast
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class RedeemOTPDialogFragment : DialogFragment(), KodeinAware ,
    BaseView {

    override val kodein by kodein()
    /**
     * Resolved lazily from the Kodein container and first read in onCreate, so the container must
     * be reachable by then.
     */
    private val factory: AppViewModelFactory by instance()
    private var _binding: RedeemOtpDialogLayoutBinding? = null
    private lateinit var viewModel : AnnouncementViewModel
    /**
     * Set only when sendRedeemObserver sees a successful resend; until then verify sends an empty
     * otp_id.
     */
    var otpID: String = ""
    /**
     * Filled asynchronously in onViewCreated; a resend tapped before the data-store read returns
     * would post an empty contact_no.
     */
    private var contactNumber :String=""
    /**
     * Verify writes "otp" and "otp_id" into this object in place, so repeated verifies overwrite
     * the same two keys.
     */
    var jsonObjectParams : JSONObject?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, and the navigator link lets the view model call back into
        // showException and the progress hooks.
        viewModel = ViewModelProvider(this, factory)[AnnouncementViewModel::class.java]
        viewModel.navigator = this

    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog.window != null) {
            // requestFeature must run before the dialog's content is set, which is why it is done
            // here rather than in onStart.
            dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = RedeemOtpDialogLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer so its onTick and onFinish callbacks, which use binding and
        // requireContext, do not run after the view is gone.
        timerCountDown?.cancel()
        viewModel.redeemWalletPointLiveData.removeObserver(redeemObserver)
        viewModel.sendRedeemOtpLiveData.removeObserver(sendRedeemObserver)
    }

    override fun onStart() {
        super.onStart()

        val dialog: Dialog? = dialog
        if (dialog != null && dialog.window != null) {
            //dialog window
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Applied in onStart because the window exists by now; full width with wrap-content
            // height replaces the default dialog sizing.
            dialog.window?.setGravity(Gravity.CENTER_HORIZONTAL)

        }
    }

    /**
     * An empty result is treated as failure and only produces a toast. A browser opens only when
     * status is exactly "Success" and url is non-empty, so a success with an empty url does
     * nothing.
     */
    private val redeemObserver = Observer<String> {
        if(it.isEmpty()){
            lifecycleScope.launch {
                showToast(requireActivity(), getString(String_Id.something_went_wrong))
            }
        }else {
            val jsonObject = JSONObject(it)
            if (jsonObject.optString("status") == "Success") {
                val url = jsonObject.optString("url")
                if(url.isNotEmpty()) {
                    val builder = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        builder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // Chrome is tried first; if it is not installed, the
                        // ActivityNotFoundException path clears the package so any app handling
                        // ACTION_VIEW can open the URL.
                        builder.setPackage("com.android.chrome")
                        context?.startActivity(builder)
                    } catch (ex: ActivityNotFoundException) {
                        builder.setPackage(null)
                        context?.startActivity(builder)
                    }
                }
            }
        }
    }
    /**
     * A status other than "Success" is ignored without feedback, and the previous otpID and
     * running timer stay as they are.
     */
    private val sendRedeemObserver = Observer<ForgotResponse> {
        if (it.status == "Success") {
            otpID = it.id.orEmpty()
            lifecycleScope.launch {
                val strMobile = contactNumber
                // mask all but the last four digits
                val maskedMobile = String(CharArray(strMobile.length - 4)).replace('\u0000', '*') + strMobile.substring(strMobile.length - 4)
                val message = "${getString(String_Id.enter_otp_sent_to)} $maskedMobile"
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                startToolbarTimer()
            }


        }
    }

    /**
     * One watcher serves all four fields and does not know which one changed, so it checks fields
     * in order. On input, focus moves past each filled field; with fields 1 and 2 filled, typing
     * into 3 leaves focus on 4. On deletion it steps back: with 4 and 3 empty and 2 filled, focus
     * goes to 3, then 2, and stays on 2.
     */
    private fun checkNewMPIN(editable: Editable?) {
        if (editable != null) {
            if (editable.length == 1) {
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
            } else {
                if (editable.isEmpty()) {
                    if (binding.etOtp4Forgot.length() == 0) {
                        binding.etOtp3Forgot.requestFocus()
                    }
                    if (binding.etOtp3Forgot.length() == 0) {
                        binding.etOtp2Forgot.requestFocus()
                    }
                    if (binding.etOtp2Forgot.length() == 0) {
                        binding.etOtp1Forgot.requestFocus()
                    }
                }
            }
        }
    }


    private val newPinWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            checkNewMPIN(editable)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner so results arrive only while the view exists.
        viewModel.redeemWalletPointLiveData.observe(viewLifecycleOwner, redeemObserver)
        viewModel.sendRedeemOtpLiveData.observe(viewLifecycleOwner, sendRedeemObserver)
        // The data-store read suspends, so the masked number and the first timer appear only after
        // it returns.
        lifecycleScope.launch {
            contactNumber =viewModel.getStringFromDataStore(AppDataStore.PHONE_NUMBER)
            val strMobile = contactNumber
            // mask all but the last four digits
            val maskedMobile = String(CharArray(strMobile.length - 4)).replace('\u0000', '*') + strMobile.substring(strMobile.length - 4)
            binding.tvEnterNewPin.text = "${getString(String_Id.enter_otp_sent_to)} $maskedMobile"
            startToolbarTimer()
        }

        // Clickable only after the timer finishes; it posts {"contact_no": contactNumber} and the
        // reply arrives in sendRedeemObserver.
        binding.tvResendOTP.setOnClickListener {
            lifecycleScope.launch {
                val jsonObject = JSONObject()
                jsonObject.put("contact_no", contactNumber)
                val body = jsonObject.toString()
                    .toRequestBody("application/json".toMediaTypeOrNull())
                viewModel.sendRedeemOTP(body)
            }

        }
        binding.etOtp1Forgot.addTextChangedListener(newPinWatcher)
        binding.etOtp2Forgot.addTextChangedListener(newPinWatcher)
        binding.etOtp3Forgot.addTextChangedListener(newPinWatcher)
        binding.etOtp4Forgot.addTextChangedListener(newPinWatcher)
        // The first empty field gets the error and the fields before it are cleared; errors on
        // fields after it are left as they are.
        binding.btnVerifyForgot.setOnClickListener {
            val otpForgot1 = binding.etOtp1Forgot.text.toString().trim()
            val otpForgot2 = binding.etOtp2Forgot.text.toString().trim()
            val otpForgot3 = binding.etOtp3Forgot.text.toString().trim()
            val otpForgot4 = binding.etOtp4Forgot.text.toString().trim()

            if (otpForgot1.isEmpty()) {
                binding.etOtp1Forgot.error = getString(String_Id.please_enter_your_text)
                return@setOnClickListener
            } else if (otpForgot2.isEmpty()) {
                binding.etOtp2Forgot.error = getString(String_Id.please_enter_your_text)
                binding.etOtp1Forgot.error = null
                return@setOnClickListener
            } else if (otpForgot3.isEmpty()) {
                binding.etOtp3Forgot.error = getString(String_Id.please_enter_your_text)
                binding.etOtp2Forgot.error = null
                binding.etOtp1Forgot.error = null
                return@setOnClickListener
            } else if (otpForgot4.isEmpty()) {
                binding.etOtp4Forgot.error = getString(String_Id.please_enter_your_text)
                binding.etOtp2Forgot.error = null
                binding.etOtp3Forgot.error = null
                binding.etOtp1Forgot.error = null
                return@setOnClickListener
            } else {
                binding.etOtp1Forgot.error = null
                binding.etOtp2Forgot.error = null
                binding.etOtp3Forgot.error = null
                binding.etOtp4Forgot.error = null

                //bind the params
                val totalOtp = otpForgot1 + otpForgot2 + otpForgot3 + otpForgot4
                jsonObjectParams?.put("otp", totalOtp)
                jsonObjectParams?.put("otp_id", otpID)
                val body = jsonObjectParams.toString().toRequestBody("application/json".toMediaTypeOrNull())
                lifecycleScope.launch {
                    // The keyboard is hidden before the request so it does not cover the result.
                    CommonUtils.hideSoftKeyboard(requireContext(), binding.etOtp1Forgot)
                    viewModel.redeemWalletPoint(body)
                }

            }

        }
    }

    /**
     * Disables resend and shows the progress ring. milli is 3,600,000, so max and starting
     * progress are both 60. The 60,000 ms countdown ticks every 500 ms and sets progress to the
     * whole seconds left, so the ring drains from 60 to 0. Any exception here is printed and
     * swallowed, leaving the view as far as it got.
     */
    fun startToolbarTimer() {
        try {
            binding.tvResendOTP.isEnabled = false
            binding.tvResendOTP.setTextColor(ContextCompat.getColor(requireContext(), Color_Id.dark_grey))
            binding.timerLayout.visibility = View.VISIBLE
            binding.mProgressBar.progressDrawable = ContextCompat.getDrawable(requireContext(), Drawable_Id.circle_progress_timer_green)

            val milli = (60 * (60 * 1000)).toLong()
            var progress = milli / 60000
            val max_progress = (milli / 60000).toInt()
            binding.mProgressBar.max = max_progress
            binding.mProgressBar.progress = progress.toInt()
            binding.mBackgroundProgressBar.max = max_progress
            binding.mBackgroundProgressBar.progress = max_progress
            binding.textViewShowTime.visibility = View.VISIBLE
            // Cancelling first keeps a resend from running two timers that would both write to the
            // same views.
            timerCountDown?.cancel()
            timerCountDown = object : CountDownTimer((60 * 1000).toLong(), 500) {
                // Re-enables resend with the accent colour and hides the timer layout.
                override fun onFinish() {
                    binding.tvResendOTP.isEnabled = true
                    binding.tvResendOTP.setTextColor(ContextCompat.getColor(requireContext(), Color_Id.colorAccent))
                    binding.timerLayout.visibility = View.GONE
                }

                override fun onTick(millisUntilFinished: Long) {
                    // min holds seconds, not minutes: 45,300 ms gives 45, shown as "00:45".
                    val min = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                    val sec = millisUntilFinished / 1000
                    binding.mProgressBar.progress = sec.toInt()
                    binding.textViewShowTime.setTextColor(ContextCompat.getColor(requireContext(), Color_Id.black))
                    binding.textViewShowTime.text = "${String.format(Locale.getDefault(), "%02d", min / 60)}:${String.format(Locale.getDefault(), "%02d", min % 60)}"
                }

            }.also { m -> m.start() }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shared by startToolbarTimer, which replaces it, and onDestroyView, which cancels it.
     */
    private var timerCountDown: CountDownTimer? = null

    /**
     * commitAllowingStateLoss lets the dialog be added after the host saved its state instead of
     * throwing; such a transaction can be lost if that state is restored.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (exception: IllegalStateException) {
            exception.printStackTrace()
        }
    }

    /**
     * Non-null view of _binding; reading it before onCreateView throws.
     */
    private val binding get() = _binding!!
    /**
     * The view model's progress callbacks are no-ops in this dialog.
     */
    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    override fun showException(e: Exception) {
        // Runs in a coroutine because clearDataStore suspends, and the exception is dropped if the
        // fragment has no activity.
        lifecycleScope.launch {
            // For AppException, the data store is cleared before the exception is passed to
            // handleException.
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            activity?.handleException(e)
        }
    }




}
