package com.cytenex.mynuclolibrary.ui.course_detail

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.model.Certificate
import resources.R
import com.cytenex.mynuclolibrary.databinding.GenerateCertificateDialogBinding
import com.cytenex.mynuclolibrary.ui.participant_dashboard.certificates.CertificateViewModel
import com.cytenex.mynuclolibrary.ui.participant_dashboard.certificates.CertificatesActivity
import com.cytenex.mynuclolibrary.ui.participant_dashboard.certificates.CertificatesView
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.showToast
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import kotlinx.coroutines.launch

/**
 * @Description: Use this dialog fragment to show generate certificate message and then navigate to
 * certificate detail screen.
 */
class GenerateCertificateDialogFragment : DialogFragment(), KodeinAware, CertificatesView {
    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    private lateinit var binding: GenerateCertificateDialogBinding

    internal lateinit var viewModel: CertificateViewModel
    private var certificateId: String? = ""
    internal var encId: String? = ""

    /**
     * @Description: method of fragment lifecycle this also executes first and get params from fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        certificateId = arguments?.getString("certificateId")
        encId = arguments?.getString("enc_id")
    }

    /**
     * @Description : this method is create dialog of fragment and set some value for customize dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog.window != null) {
            // requestFeature must run before the dialog gets its content, which DialogFragment
            // sets after onCreateDialog returns; calling it later throws.
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GenerateCertificateDialogBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this, factory)[CertificateViewModel::class.java]
        viewModel.setNavigator(this)
        return binding.root
    }

    /**
     * @Description : this it's executes after onCreateView this method use for set width and gravity of screen.
     */
    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        // The dialog is null when the fragment is not shown as a dialog. The layout is set after
        // super.onStart, which shows the dialog, so full width replaces the default size.
        if (dialog != null && dialog.window != null) {
            val width = WindowManager.LayoutParams.MATCH_PARENT
            val height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window!!.setLayout(width, height)
            dialog.window!!.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * @Description : this called immediately after onCreateView() has returned, but before any saved
     * state has been restored in to the view so we can make activity related operation
     * on view after ui completely.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner so they stop when the view is destroyed and
        // never touch binding afterwards.
        viewModel.generateCertificateResponse.observe(viewLifecycleOwner, generateCertificateObserver)
        viewModel.sendCompletionEmailResponse.observe(viewLifecycleOwner, sendCompletionEmailResponse)
        lifecycleScope.launch {
            // With no certificateId no request is made, no response arrives, and the dialog stays
            // on the generating layout. An empty string is still sent.
            certificateId?.let { viewModel.getCertificate(it) }
        }
    }

    override fun openCertificateDetail(certificate: Certificate) {
    }

    /**
     * @Description : it used for open the certificate screen with the given certificate id.
     */
    override fun openCertificateDetailById(certificateId: String?) {
        val intent = Intent(requireContext(), CertificatesActivity::class.java)
        // If CertificatesActivity is already in the back stack, the activities above it are
        // finished.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("certificateId", certificateId)
        intent.putExtra("generate_url", false)
        startActivity(intent)
    }

    /**
     * @Description : it used for when some exception occurred, clears the data store for
     * an AppException and then display the exception.
     */

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            // Only an AppException clears the data store, and that finishes before the exception
            // is shown. Other exceptions are only shown.
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            // When the fragment is detached, activity is null and nothing is shown.
            activity?.let { context -> handleException(context, e) }
        }
    }
    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    /**
     * @Description: Once the certificate response received then hit api for send certificate email.
     * If the response is not a success then display error message here.
     */

    private val generateCertificateObserver = Observer<String?> { result ->
        result?.let {
            val jsonObject = JSONObject(it)
            // The match is exact and case-sensitive, and a missing status reads as "", so both
            // count as failure. A body that is not valid JSON throws JSONException here.
            if (jsonObject.optString("status") == "Success") {
                lifecycleScope.launch {
                    // A null encId skips the email, so the view certificate layout is never shown.
                    encId?.let { id ->
                        viewModel.sendCompletionEmail(id)
                    }
                }
            } else {
                val message = getString(R.string.something_went_wrong)
                showToast(requireActivity(), message)
            }
        }
    }

    /**
     * @Description: Once the send completion email response received then show the view certificate
     * layout. If the response is not a success then display error message here.
     */
    private val sendCompletionEmailResponse = Observer<String?> { result ->
        result?.let {
            val jsonObject = JSONObject(it)
            if (jsonObject.optString("status") == "Success") {
                binding.viewCertificateLayout.visibility = View.VISIBLE
                binding.generatingCertificateLayout.visibility = View.GONE
                binding.btnViewCertificate.setOnClickListener {
                    // The activity starts before dismiss, since requireContext throws once the
                    // fragment is detached.
                    openCertificateDetailById(certificateId)
                    dismiss()
                }
                binding.btnClose.setOnClickListener {
                    dismiss()
                }
            } else {
                val message = getString(R.string.something_went_wrong)
                showToast(requireActivity(), message)
            }
        }
    }
}
