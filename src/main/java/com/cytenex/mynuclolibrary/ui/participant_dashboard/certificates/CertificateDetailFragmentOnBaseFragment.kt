package com.cytenex.mynuclolibrary.ui.participant_dashboard.certificates

import android.app.Dialog
import android.content.ContentUris
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.resources.R
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.ViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.logScreenSubEvent
import com.cytenex.mynuclolibrary.util.setBackgroundTint
import com.cytenex.mynuclolibrary.util.showCustomProgressDialog
import com.cytenex.mynuclolibrary.util.showDialog_3
import com.cytenex.mynuclolibrary.util.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.generic.instance
import kotlin.io.use

class CertificateDetailFragment : BaseFragment() {

    override suspend fun setLayoutId() = R.layout.certificate_detail_fragment
    override val viewModelFactory: ViewModelFactory by instance()

    private lateinit var viewModel: CertificateViewModel
    private lateinit var binding: CertificateDetailFragmentBinding

    private var certificateId: String? = null
    private var certificatePdfURL: String? = null

    private var progressDialog: Dialog? = null
    override suspend fun onViewReady(viewBinding: View?, savedInstanceState: Bundle?) {
        // The view passed in must be non-null; every later handler reads through this binding.
        binding = CertificateDetailFragmentBinding.bind(viewBinding!!)

        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[CertificateViewModel::class.java]

        requireActivity().logScreenSubEvent(AnalyticsEvents.CERTIFICATE_FRAGMENT,
            AppConstants.SubEvents.CERTIFICATE_DETAIL_SCREEN_SUBEVENT)

        // Only certificateId is read from the arguments; when it is absent, no certificate or URL
        // is requested.
        arguments?.let {
            certificateId = it.getString("certificateId")
        }
        viewModel.toolbarTitle.observe(viewLifecycleOwner) { title ->
            binding.toolbarTitle.text = title
        }
        claimCertificateBtn()
        observerCertificateUrlCoroutine()
        binding.includeToolbar.backButton.setOnClickListener {
            // Checked in this order: container wins over the LEP form, then the source activity
            // name. Only the fallback stays in this activity, popping back to the list.
            val intent: Intent = when {
                CommonUtils.container != null -> {
                    Intent(requireContext(), CFLStudentCompetencyDetailActivity::class.java)
                }

                CommonUtils.isLEPForm -> {
                    val leId = CommonUtils.globalRequestBody?.get(AppConstants.LEARNING_EXPERIENCE_ID)
                    Intent(requireContext(), LearningExperiencesDetailActivity::class.java).apply {
                        putExtra(AppConstants.LEARNING_EXPERIENCE_ID, leId)
                    }
                }

                CommonUtils.activityName == "LearningExperienceAddActivityv3" -> {
                    Intent(requireContext(), LearningExperienceDetailActivity::class.java)
                }
                CommonUtils.activityName == "CompetencyChecklistActivity" -> {
                    Intent(requireContext(), CompetencyDetailActivity::class.java)
                }
                else -> {
                    (requireActivity() as CertificatesActivity).supportFragmentManager.popBackStackImmediate()
                    return@setOnClickListener
                }
            }

            requireContext().startActivity(intent)
            requireActivity().finish()
        }
        binding.downloadCertificate.setOnClickListener {
            if (PermissionsExt.hasStoragePermission(requireActivity())) {
                // certificatePdfURL is set only by the certificateUrl observer, so download stays
                // unavailable until a URL has arrived. Without storage permission the tap does
                // nothing here.
                if (certificatePdfURL.isNullOrEmpty()) {
                    requireActivity().showToast(getString(R.string.file_path_is_empty))
                } else {
                    downloadPdf()
                }
            }
        }

        showAndObserveProgressDialog()
        // Loads the certificate on the IO dispatcher while the loading dialog is shown.
        CoroutineScope(Dispatchers.IO).launch { certificateMenuCoroutine() }

        lifecycleScope.launchWhenCreated {
            binding.imgShare.setOnClickListener {
                generateCertificateUrl()
            }
        }
    }

    private fun claimCertificateBtn() {
        binding.btnDownloadCertificate.setOnClickListener {
            lifecycleScope.launch {
                // The result is ignored because the URL arrives through viewModel.certificateUrl.
                // A thrown error only shows a toast, and a null certificateId does nothing.
                runCatching {
                    certificateId?.let { viewModel.getCertificateUrl(it) }
                }.onFailure {
                    requireActivity().showToast(getString(R.string.something_went_wrong))
                }
            }
        }
    }
    private fun generateCertificateUrl(){
        // Shows the dialog first, then requests the URL in its own coroutine; the observers
        // registered in onViewReady dismiss it.
        showAndObserveProgressDialog(title = AppConstants.GENERATING, message = getString(R.string.preparing_certificate))
        CoroutineScope(Dispatchers.IO).launch { certificateUrlCoroutine() }
    }

    private suspend fun certificateMenuCoroutine() = coroutineScope {
        val certificateId = certificateId
        if (certificateId != null) {
            viewModel.getCertificate(certificateId)
        }
        // The loading dialog shown in onViewReady closes once the certificate has loaded.
        withContext(Dispatchers.Main) { progressDialog?.dismiss() }
    }

    private suspend fun certificateUrlCoroutine() = coroutineScope {
        val certificateId = certificateId
        if (certificateId != null) {
            viewModel.getCertificateUrl(certificateId)
        }
    }

    /**
     * Switches to the main thread because LiveData.observe must be called there.
     */
    private suspend fun observerCertificateUrlCoroutine() = withContext(Dispatchers.Main) {
        lifecycleScope.launchWhenStarted {
            viewModel.enableGenerateUrl.observe(viewLifecycleOwner) { enableGenerateUrl ->
                binding.imgShare.isEnabled = enableGenerateUrl
            }
            viewModel.certificateUrl.observe(viewLifecycleOwner) { data ->
                if (data != null) {
                    viewModel.logAnalyticsEvent(requireActivity(), AnalyticsEvents.WEB_URL_RECEIVED,
                        AppConstants.ScreenNames.CERTIFICATE)
                    certificatePdfURL = data.certificate_url
                    binding.downloadCertificate.isEnabled = true
                    binding.downloadCertificate.setBackgroundTint(
                        ContextCompat.getColor(requireActivity(), R.color.primary)
                    )
                    progressDialog?.dismiss()
                }
            }
            viewModel.exception.observe(viewLifecycleOwner) {
                progressDialog?.dismiss()
                CoroutineScope(Dispatchers.IO).launch { showExceptionCoroutine(it) }
            }
        }
    }

    private fun showAndObserveProgressDialog(
        message: String = getString(R.string.loading_please_wait),
        title: String = getString(R.string.loading)
    ) {
        progressDialog = requireContext().showCustomProgressDialog(message = message, title = title)
    }

    private fun downloadPdf() {
        progressDialog = requireContext().showDialog_3(
            title = getString(R.string.download_certificate),
            getString(R.string.download_this_document),
            getString(R.string.download_leave_page), getString(R.string.download), getString(R.string.cancel),
            DownloadPdfClickListener()
        )
    }

    inner class DownloadPdfClickListener : DialogButtonListener {
        override fun onPositiveButtonClick() {
            // Non-null here because this dialog is shown only after the empty check on
            // certificatePdfURL.
            CommonUtils.downloadToDownloadFolder(requireActivity(), certificatePdfURL!!)
        }

        override fun onNeutralButtonClick() {

        }

        override fun onNegativeButtonClick() {

        }

    }

    private fun shareImageUri(imageUri: Uri) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, imageUri)
            // Lets the receiving app read the content URI without holding its own storage
            // permission.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(shareIntent, binding.toolbarTitle.text))
    }

    // Shares the certificate link as plain text when no image can be shared
    private fun shareWebViewContent() {
        // Copied to a local so the null check smart-casts, since the property is reassigned by the
        // observer.
        val url = certificatePdfURL
        if (url.isNullOrEmpty()) {
            requireActivity().showToast(getString(R.string.something_went_wrong))
            return
        }
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
        }
        startActivity(Intent.createChooser(shareIntent, binding.toolbarTitle.text))
    }

    private suspend fun shareImageUriCoroutine(
        customDialog: Dialog,
        imageUri: Uri?
    ) = coroutineScope {
        customDialog.dismiss()
        // Callers must pass a non-null URI; a null one throws here after the dialog is already
        // dismissed.
        shareImageUri(imageUri!!)
    }

    private suspend fun shareBitmapCoroutine(
        customDialog: Dialog,
        bitmap: Bitmap?,
        prefs: SharedPreferences
    ) = coroutineScope {
        customDialog.dismiss()
        if (bitmap != null) {
            // Stored as the image DESCRIPTION and used as the lookup key, so sharing again reuses
            // the earlier MediaStore entry instead of inserting another; e.g. id "42" gives
            // "certificate_42", and a null id gives "certificate_null".
            val fileName = "certificate_$certificateId"
            var imageUri: Uri? = null

            val projection = arrayOf(MediaStore.Images.Media._ID)
            val selection = "${MediaStore.Images.Media.DESCRIPTION} = ?"
            val selectionArgs = arrayOf(fileName)
            // Newest first, so when several images have the same description the most recent one
            // is reused.
            val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"

            requireContext().contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    val imageId = cursor.getLong(columnIndex)
                    imageUri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        imageId
                    )
                }
            }

            // insertImage returns null on failure, which leaves imageUri null and ends in the
            // toast below.
            if (imageUri == null) {
                // Insert new bitmap
                val path = MediaStore.Images.Media.insertImage(
                    requireActivity().contentResolver,
                    bitmap,
                    binding.toolbarTitle.text.toString(), // Title for any new insertion
                    fileName
                )
                imageUri = path?.let { Uri.parse(it) }
            }

            imageUri?.let {
                // Remembers the shared URI per certificate under the key
                // "<certificateId>_share_uri".
                prefs.edit().putString("${certificateId}_share_uri", it.toString()).apply()
                shareImageUri(it)
            } ?: requireActivity().showToast(
                getString(R.string.something_went_wrong)
            )

        } else {
            // Without a bitmap, the link is shared as plain text instead.
            shareWebViewContent()
        }
    }

    private suspend fun shareErrorCoroutine(
        customDialog: Dialog,
        e: Exception
    ) = coroutineScope {
        customDialog.dismiss()
        // Any sharing error falls back to sharing the link as text, which itself shows a toast
        // when no URL has loaded yet.
        Log.e("CertificateDetail", "Error sharing: ${e.message}", e)
        shareWebViewContent()
    }


    private suspend fun toolbarTitleCoroutine(title: String) = withContext(Dispatchers.Main) {
        val name = StringBuilder().apply {
            append(title)
        }
        binding.toolbarTitle.text = name.toString()
    }


    private suspend fun showExceptionCoroutine(exception: Exception) = coroutineScope {
        // An AppException clears the stored data before the activity's handler sees it; other
        // exceptions go straight to handleException.
        if (exception is AppException) {
            viewModel.clearDataStore()
        }
        activity?.handleException(exception)
        // Makes the coroutineScope result Unit whatever handleException returns.
        Unit
    }

}
