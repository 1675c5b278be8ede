/*
 * Shows one certificate: it asks the shared view model for a viewable URL, then streams that URL
 * into a WebView and lets the user download, regenerate or share the certificate. onCreate reads
 * the fragment arguments. onViewCreated registers the download receiver, observes three LiveData
 * streams, and then either requests generation or requests the details and the URL. The generate
 * observer requests the URL on success, and the detail observer polls every 5 seconds until the
 * URL is ready, then stores it and starts a background precache of the PDF. Sharing takes the
 * first of three sources that works: a cached share URI, the precached file, or a fresh download.
 * It renders page one to a PNG and shares that through FileProvider, while the DownloadManager
 * path polls progress every second and opens the finished file in the embedded PDF view.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.certificates

import androidx.appcompat.app.AlertDialog
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.util.FitPolicy

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.model.Certificate
import app.model.CertificateDetailResponse
import resources.R

import com.cytenex.mynuclolibrary.databinding.FragmentCertificateDetailBinding
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.showToast

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.apache.commons.io.FilenameUtils
import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Besides being the screen, the fragment is the PDF view's page and load listener and the view
 * model's navigator, so showProgress, hideProgress and showException are called back from the view
 * model.
 */
class CertificateDetailFragment : Fragment(), KodeinAware, OnPageChangeListener, OnLoadCompleteListener, CertificatesView {

    /**
     * Scoped to the activity rather than the fragment, so it and its LiveData values outlive this
     * screen and are shared with other fragments of the same activity.
     */
    private lateinit var viewModel: CertificateViewModel
    override val kodein: Kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    private var certificateId: String? = ""
    private var certificateName: String? = ""
    /**
     * Read from the data store in a coroutine started in onViewCreated; until that finishes it
     * stays false, and the download menu item stays hidden.
     */
    private var isCertificateDownload: Boolean? = false
    private var userToken: String? = ""
    private var account: String? = ""
    /**
     * Chooses the first request in onViewCreated: true asks the server to generate the
     * certificate, false fetches its details and URL directly.
     */
    private var generateURL: Boolean? = false
    /**
     * Id returned by the DownloadManager enqueue in downloadPdf; the completion receiver and the
     * progress query both filter on it. It is 0 until a download starts.
     */
    private var downloadId: Long = 0
    /**
     * Drives updateProgressTask; its pending callbacks are removed in onDestroyView.
     */
    private val handler = Handler()
    private var isThreadStop = false
    private var _binding: FragmentCertificateDetailBinding? = null
    /**
     * Set only by the detail observer once the server stops asking for a refresh; the download
     * item and the share download both depend on it being non-empty.
     */
    private var certificatePdfURL: String? = ""
    /**
     * The response is a raw JSON string; only status "Success" continues to the URL request, any
     * other status shows a toast, and a null value is ignored.
     */
    private val generateCertificateObserver = Observer<String?> {
        if (it != null) {
            val jsonObject = JSONObject(it)
            val status = jsonObject.optString("status")
            if (status == "Success") {

                // lifecycleScope is tied to the fragment, so the request is cancelled if the
                // fragment is destroyed.
                lifecycleScope.launch{
                    viewModel.getCertificateUrl(certificateId.toString())
                }
            } else {

                val message = getString(R.string.something_went_wrong)
                requireActivity().showToast(message)
            }
        }
    }

    /**
     * Receives the URL response; refresh true means the certificate is not ready yet, so the same
     * request is repeated after 5 seconds and comes back through this observer until refresh is
     * false.
     */
    @SuppressLint("Range")
    private val observer = Observer<CertificateDetailResponse> {
        if (it != null) {
            AppLogger.d("Certificate DetailResponse: ${it.url}")

            // Example: three refresh answers in a row mean about 15 seconds of polling before the
            // viewer loads.
            if (it.refresh) {
                Handler(Looper.getMainLooper()).postDelayed({
                    lifecycleScope.launch{
                        viewModel.getCertificateUrl(certificateId.toString())
                    }

                }, 5000)
            } else {
                certificatePdfURL = it.url
                // Re-runs onPrepareMenu so the download item can appear now that the URL is known.
                requireActivity().invalidateOptionsMenu()
                // Starts the PDF download early so that a later share can skip the network.
                precacheCertificate()

                // Load the certificate in WebView
                val headers = CommonUtils.getCustomHeaders()
                // With no headers nothing is loaded, but the delayed block below still hides the
                // spinner and shows the empty WebView.
                if (headers != null) {
                    // Uri.encode percent-encodes the whole PDF URL so its own '?' and '&' stay
                    // inside the single url parameter.
                    binding.webView.loadUrl("https://documentviewer.example/DocumentViewer/StreamByUrl?url=${Uri.encode(certificatePdfURL)}", headers)
                }


                // Reveals the WebView one second later instead of waiting for page load; the
                // progress dialog from the WebViewClient covers the loading itself.
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.webView.visibility = View.VISIBLE
                    binding.pbListProgressBar.visibility = View.GONE
                }, 1000)
            }
        } else {
            // A null response only stops the spinner; no error is shown.
            binding.pbListProgressBar.visibility = View.GONE
        }
    }

    // BroadcastReceiver to handle download completion
    private val downloadCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val downloadIdReceived = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (downloadIdReceived == downloadId) {
                // Returns null unless the download finished with status successful, so failed
                // downloads only log.
                val pdfFile = getDownloadedPdfFile()

                if (pdfFile == null) {
                    Log.e("PdfViewerActivity", "Failed to load downloaded PDF file")
                } else {
                    loadPdf(pdfFile)
                }
            }
        }
    }
    /**
     * Path of a complete precached PDF. It is set by precacheCertificate, cleared by regenerate
     * and read first by shareCertificate.
     */
    private var cachedCertificateFile: File? = null

    /**
     * Re-posts itself every second, so polling continues after the download completes and stops
     * only when onDestroyView removes the callbacks.
     */
    private val updateProgressTask: Runnable = object : Runnable {
        override fun run() {
            updateProgress()
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * On success it replaces the toolbar title with details.certificate_name. The local val
     * shadows the certificateName field, so share texts still use the argument value for the
     * field. If details is missing, the title becomes empty.
     */
    private val userCertificateDetailObserver = Observer<String?> {
        if (it != null) {
            val jsonObject = JSONObject(it)
            val status = jsonObject.optString("status")
            if (status == "Success") {
                val data = jsonObject.optJSONObject("details")
                val certificateName = data?.optString("certificate_name")

                lifecycleScope.launch {
                    binding.toolbarTitle.text = certificateName
                }

            }
        }
    }


    /**
     * Called by the WebView download listener; after a confirmation dialog it enqueues a public
     * Downloads download carrying the WebView's cookie, user agent and the app referer, so the
     * server sees the same session as the page.
     */
    private fun downloadDialog(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimetype: String
    ) {
        try {

            AppLogger.d("Download URL ::  $url")
            AppLogger.d("Download MimeType  ::  $mimetype")
            AppLogger.d("Download contentDisposition  ::  $contentDisposition")


            // Guesses the name from the content disposition, then the URL, with the mime type
            // supplying the extension.
            var fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)


            //Alert dialog
            val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            builder.setTitle("Download")
            builder.setMessage("Do you want to save $fileName")
            builder.setPositiveButton("Yes") { _, _ ->

                try {

                    val request: DownloadManager.Request
                    val downloadManager =
                        requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    // Only the notification title uses this decoded name; the destination below
                    // guesses the name again from the raw inputs.
                    fileName = fileName.replace("%20", " ")
                    FilenameUtils.getExtension(fileName)
                    request = DownloadManager.Request(Uri.parse(url))
                    request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url))
                    request.addRequestHeader("User-Agent", userAgent)
                    request.setVisibleInDownloadsUi(false)
                    request.setTitle(fileName)
                    request.addRequestHeader("Referer", CommonUtils.getRefererHeader())

                    request.setDescription(getString(R.string.download_in_progress))
                    request.allowScanningByMediaScanner()
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        URLUtil.guessFileName(url, contentDisposition, mimetype)
                    )
                    AppLogger.d("FILE PATH @ Download: ${Environment.DIRECTORY_DOWNLOADS}/$fileName")

                    // The returned id is not stored in downloadId, so the completion receiver
                    // ignores downloads started from this dialog.
                    downloadManager.enqueue(request)

                } catch (e: Exception) {
                    e.printStackTrace()
                    activity?.showToast(getString(R.string.something_went_wrong))
                }
            }
            //dialog
            builder.setNegativeButton("Cancel") { dialog, _ ->
                dialog.cancel()
            }
            builder.show()

        } catch (ex: Exception) {

            ex.printStackTrace()
            activity?.showToast(getString(R.string.something_went_wrong))
        }
    }

    /**
     * Downloads the certificate into the app-specific external Downloads folder over Wi-Fi or
     * mobile data. Example: ".../cert.pdf" gives extension "pdf", mime "application/pdf" and name
     * "cert.pdf". It then swaps the content container for the progress panel and starts
     * once-a-second polling.
     */
    private fun downloadPdf(url: String) {
        val request = DownloadManager.Request(Uri.parse(url))
            .setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE
            )
            .setTitle(URLUtil.guessFileName(url, "", "application/${FilenameUtils.getExtension(url)}"))
            .setDescription(getString(R.string.downloading_your_certificate))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(
                requireContext(),
                Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, "", "application/${FilenameUtils.getExtension(url)}")
            )

        // Start the download
        val downloadManager =
            requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Overwrites any earlier id, so a completion of an earlier download no longer matches the
        // receiver.
        downloadId = downloadManager.enqueue(request)

        // Show loader
        binding.rlProgressContainer.visibility = View.GONE
        binding.rlProgress.visibility = View.VISIBLE

        // Start progress update task
        handler.post(updateProgressTask)
    }


    /**
     * When a key is missing, getBoolean returns false, so a fragment opened with only
     * certificateId takes the details path.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity(), factory).get(CertificateViewModel::class.java)
        // Registers this fragment as the target of the view model's progress and error callbacks.
        viewModel.setNavigator(this)

        certificateId = arguments?.getString("certificateId")
        AppLogger.d("certificateID: "+certificateId)
        certificateName = arguments?.getString("certificateName")
        generateURL = arguments?.getBoolean("generate_url")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCertificateDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Undoes onViewCreated: observers, the progress polling and the receiver. unregisterReceiver
     * must pair with exactly one registration made there.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        viewModel.getCertificateDetailResponse().removeObserver(observer)
        viewModel.getGenerateCertificateResponse().removeObserver(generateCertificateObserver)
        viewModel.getUserCertificateDetailResponse().removeObserver(userCertificateDetailObserver)
        handler.removeCallbacks(updateProgressTask)
        requireContext().unregisterReceiver(downloadCompleteReceiver)
    }

    // Registered from onViewCreated and unregistered in onDestroyView, so a download that completes
    // while the screen is stopped still loads into the view.
    private fun registerDownloadCompleteReceiver() {
        // From API 33 the export flag can be passed; NOT_EXPORTED keeps other apps from delivering
        // to this receiver, and older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(
                downloadCompleteReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            requireContext().registerReceiver(
                downloadCompleteReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            )
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerDownloadCompleteReceiver()

        // These values arrive asynchronously, so the menu may first be prepared before
        // isCertificateDownload is known. Later invalidateOptionsMenu calls evaluate it again.
        lifecycleScope.launch {
            userToken = viewModel.getUserToken()
            account = viewModel.getStringFromPreference(AppDataStore.ACCOUNT)
            isCertificateDownload = viewModel.getBooleanFromDataStore(AppDataStore.isCertificateDownload)
        }

        binding.toolbarTitle.text = certificateName
        val activity = activity as AppCompatActivity?
        activity?.setSupportActionBar(binding.toolbar)
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity?.supportActionBar?.setDisplayShowHomeEnabled(true)

        // Bound to the view lifecycle, so delivery stops when the view is destroyed. Because the
        // view model is activity-scoped, a value already held by a LiveData is delivered as soon
        // as it is observed.
        viewModel.getCertificateDetailResponse().observe(viewLifecycleOwner, observer)
        viewModel.getUserCertificateDetailResponse().observe(viewLifecycleOwner, userCertificateDetailObserver)
        viewModel.getGenerateCertificateResponse().observe(viewLifecycleOwner, generateCertificateObserver)

        val menuHost: MenuHost = requireActivity()
        // Tied to viewLifecycleOwner at RESUMED, so the items exist only while this view is
        // resumed and are removed with it.
        menuHost.addMenuProvider(object : MenuProvider {

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.media_menu, menu)

            }

            override fun onPrepareMenu(menu: Menu) {
                val item = menu.findItem(R.id.action_offline_download)
                val regenerate = menu.findItem(R.id.action_certificate_regenerate)
                val fullscreen = menu.findItem(R.id.action_fullscreen)

                // The download item is shown only when the data-store flag is true and a URL is
                // known; this method never hides it.
                if (isCertificateDownload == true) {
                    if (!certificatePdfURL.isNullOrEmpty() && item != null) {
                        item.isVisible = true
                    }
                }

                // Regenerate is always shown and fullscreen always hidden; regenerate is assumed
                // to exist in media_menu.
                regenerate.isVisible = true
                fullscreen?.isVisible = false
                super.onPrepareMenu(menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    android.R.id.home -> {
                        requireActivity().onBackPressed()
                        return true
                    }

                    // The positive button of the confirmation calls downloadPdf through
                    // DownloadPdfClickListener.
                    R.id.action_offline_download -> {
                        CommonUtils.showConfirmationAlertTwoButton(
                            requireContext(),
                            requireContext().getString(R.string.do_you_want_to_download_this_certificate),
                            DownloadPdfClickListener(this@CertificateDetailFragment)
                        )
                        return true
                    }

                    // Drops the cached share URI and the precached PDF so that an old copy cannot
                    // be shared, then asks for a new generation; the generate observer then
                    // fetches the new URL.
                    R.id.action_certificate_regenerate -> {

                        requireContext().getSharedPreferences("certificate_cache", Context.MODE_PRIVATE)
                            .edit().remove("${certificateId}_share_uri").apply()
                        // Same path that precacheCertificate writes to.
                        File(File(requireContext().cacheDir, "certificates"), "temp_certificate_${certificateId}.pdf").delete()
                        cachedCertificateFile = null

                        lifecycleScope.launch{
                            AppLogger.d("certificate not generate")
                            viewModel.getCertificate(certificateId.toString())
                        }

                        true
                    }

                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)

        // JavaScript and DOM storage are on for the viewer page, while file and file-URL access
        // are off.
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = false
            builtInZoomControls = true
            displayZoomControls = false
            allowFileAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            pluginState = WebSettings.PluginState.ON
            allowContentAccess = true

            loadsImagesAutomatically = true
            javaScriptCanOpenWindowsAutomatically = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }

        // When offline, no WebViewClient, request or download listener is set up; only the share
        // button is wired.
        val isInternetAvailable = CommonUtils.isConnected(requireContext())

        if (isInternetAvailable) {
            // A non-cancelable progress dialog, shown on every page start and dismissed on page
            // finish.
            val mDialog = Dialog(requireContext())
            mDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
            mDialog.setContentView(R.layout.custom_progress_layout)
            mDialog.setCancelable(false)
            mDialog.setTitle(getString(R.string.app_name))
            mDialog.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            mDialog.window?.setGravity(Gravity.CENTER_HORIZONTAL)

            binding.webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    val activity = this@CertificateDetailFragment.activity
                    // Nothing is done once the activity is destroyed. Otherwise, if it is not
                    // finishing, the dialog is dismissed and the menu refreshed.
                    if (activity != null && activity.isDestroyed) {
                    } else {
                        if (activity != null && !activity.isFinishing) {
                            mDialog.dismiss()
                            val intent = Intent()
                            intent.putExtra("isRefresh", true)
                            intent.putExtra("CourseType", "Attachment")
                            activity.invalidateOptionsMenu()
                        }
                    }
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    val activity = this@CertificateDetailFragment.activity
                    if (activity != null && !activity.isFinishing) {
                        mDialog.show()
                    }
                }

                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    super.onReceivedError(view, request, error)
                }
            }

            // Throws if generate_url came in as null. An absent key yields false, as shown in
            // onCreate.
            if (generateURL!!) {
                lifecycleScope.launch{
                    // With a null certificateId, no request is made and the spinner state stays as
                    // it is.
                    certificateId?.let { viewModel.getCertificate(it) }
                }
            } else {

                lifecycleScope.launch{
                    certificateId?.let {
                        viewModel.getUserCertificateDetails(it)
                        viewModel.getCertificateUrl(it)
                    }
                }

            }

            // Fires when the viewer page starts a file download; the URL, agent, disposition and
            // mime type go straight to the confirmation dialog.
            binding.webView.setDownloadListener { urlPreview, userAgent, contentDisposition, mimetype, _ ->
                AppLogger.d("Permission is granted")
                downloadDialog(urlPreview, userAgent, contentDisposition, mimetype)
            }
        }


        // Listen to share button click
        binding.buttonShareCertificate.setOnClickListener {
            shareCertificate()
        }


    }

    /**
     * Shows a blocking progress dialog, then on the IO dispatcher it tries three sources in turn:
     * the cached share URI, the precached file, and a fresh download. Only the main-thread parts
     * touch views and the dialog.
     */
    private fun shareCertificate() {
        val progressDialog = Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.custom_progress_layout)
            setCancelable(false)
            show()
        }

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Check if we already have a shareable URI for this certificate
                val prefs = requireContext().getSharedPreferences("certificate_cache", Context.MODE_PRIVATE)
                // Key is per certificate and is removed by regenerate.
                val cachedUri = prefs.getString("${certificateId}_share_uri", null)

                if (cachedUri != null) {
                    try {


                        // Verify the cached URI is still valid


                        val uri = Uri.parse(cachedUri)
                        // A non-empty cursor is taken as proof that the URI still resolves; a null
                        // or empty cursor or an exception falls through and builds a new one.
                        requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                            if (cursor.count > 0) {

                                withContext(Dispatchers.Main) {
                                    progressDialog.dismiss()
                                    shareImageUri(uri)
                                }
                                // Leaves the whole coroutine; use closes the cursor on the way
                                // out.
                                return@launch
                            }
                        }
                    } catch (e: Exception) {
                        Log.d("CertificateDetail", "Cached URI is invalid, creating new one")
                    }
                }

                // If no cached URI or it's invalid, create a new one
                val certificateFile = cachedCertificateFile?.takeIf { it.exists() } ?: run {
                    // If file isn't cached yet, download it
                    val fallbackFile = File(requireContext().cacheDir, "temp_certificate_${certificateId}.pdf")
                    // A null or malformed URL throws here and ends in the failure toast below.
                    val url = URL(certificatePdfURL)
                    val connection = url.openConnection() as HttpURLConnection
                    connection.connect()

                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        connection.inputStream.use { input ->
                            FileOutputStream(fallbackFile).use { output ->
                                input.copyTo(output)
                            }
                        }
                        fallbackFile
                    } else {
                        // Any non-200 status becomes an exception, which the outer catch turns
                        // into the share-failed toast.
                        throw Exception("Failed to download certificate")
                    }
                }

                // Convert PDF to Bitmap
                val bitmap = renderPdfToBitmap(certificateFile)

                // The PNG is written and the URI built on the main thread. getUriForFile needs a
                // provider with authority "<package>.fileprovider" whose paths include the cache
                // directory, otherwise it throws into the catch below.
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    if (bitmap != null) {
                        // Save bitmap to cache directory
                        val shareFile = File(requireContext().cacheDir, "certificate_${certificateId}.png")
                        shareFile.outputStream().use { out ->
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                        }

                        val contentUri = FileProvider.getUriForFile(
                            requireContext(),
                            "${requireContext().packageName}.fileprovider",
                            shareFile
                        )

                        // Cache the URI for future use
                        prefs.edit().apply {
                            putString("${certificateId}_share_uri", contentUri.toString())
                            apply()
                        }

                        shareImageUri(contentUri)
                    } else {
                        activity?.showToast(getString(R.string.failed_to_render_certificate))
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    activity?.showToast(getString(R.string.failed_to_share_certificate))
                    Log.e("CertificateDetail", "Error sharing certificate", e)
                }
            }
        }
    }

    /**
     * FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the content URI. The text uses the
     * current toolbar title, which may have been replaced by the details response, plus the
     * certificateName argument.
     */
    private fun shareImageUri(uri: Uri) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_STREAM, uri)
            val certificateTitle = binding.toolbarTitle.text
            putExtra(Intent.EXTRA_TEXT, "Earned '$certificateTitle' for completing $certificateName")
            putExtra(Intent.EXTRA_SUBJECT, "Earned '$certificateTitle' for completing $certificateName")
            type = "image/*"
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        startActivity(Intent.createChooser(shareIntent, "Share Certificate"))

    }

    /**
     * Snapshots the WebView at its current size, inserts the image into the MediaStore gallery and
     * shares the returned URI. A view that has not been laid out has zero size, which makes
     * createBitmap throw and shows the toast.
     */
    private fun shareWebViewContent() {
        try {
            // Create bitmap from WebView content
            val bitmap = Bitmap.createBitmap(
                binding.webView.width,
                binding.webView.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            binding.webView.draw(canvas)

            // Save bitmap to gallery
            val savedImagePath = MediaStore.Images.Media.insertImage(
                requireActivity().contentResolver,
                bitmap,
                binding.toolbarTitle.text.toString(),
                "certificate_$certificateId"
            )

            if (savedImagePath != null) {
                // Create share intent
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_STREAM, Uri.parse(savedImagePath))
                    val certificateTitle = binding.toolbarTitle.text
                    putExtra(Intent.EXTRA_TEXT, "Earned '$certificateTitle' for completing $certificateName")
                    putExtra(Intent.EXTRA_SUBJECT, "Earned '$certificateTitle' for completing $certificateName")
                    type = "image/*"
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                }
                startActivity(Intent.createChooser(shareIntent, "Share Certificate"))
            }
        } catch (e: Exception) {
            requireActivity().showToast(getString(R.string.something_went_wrong))
            e.printStackTrace()
        }
    }


    /**
     * Maps the DownloadManager status column to a text; any other value gives the final message.
     */
    @SuppressLint("Range")
    private fun statusMessage(cursor: Cursor): String {
        return when (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
            DownloadManager.STATUS_PAUSED -> "Download paused!"
            DownloadManager.STATUS_PENDING -> "Download pending!"
            DownloadManager.STATUS_RUNNING -> "Download in progress!"
            DownloadManager.STATUS_SUCCESSFUL -> "Download complete!"
            DownloadManager.STATUS_FAILED -> "Download failed!"
            else -> "Download is nowhere in sight"
        }
    }

    /**
     * Percent is downloaded × 100 / total; multiplying first keeps integer division from
     * truncating to 0. Example: 512,000 of 1,024,000 bytes gives 51,200,000 / 1,024,000 = 50. If
     * the query has no row, nothing changes.
     */
    @SuppressLint("Range")
    private fun updateProgress() {
        val downloadManager =
            requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query().setFilterById(downloadId)
        val cursor = downloadManager.query(query)
        if (cursor.moveToFirst()) {
            val bytesDownloaded =
                cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)) * 100
            val bytesTotal =
                cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
            val progress = (bytesDownloaded / bytesTotal).toInt()
            binding.downloadProgress.invalidate()
            val drawable = binding.downloadProgress.progressDrawable
            drawable?.mutate()
            binding.downloadProgress.setOnClickListener(null)
            binding.downloadProgress.max = 100
            binding.downloadProgress.progress = progress
            binding.downloadProgress.secondaryProgress = progress
            binding.tvLineProgress.text = "$progress%"
        }
        cursor.close()
    }

    /**
     * For downloads saved with setDestinationInExternalFilesDir, the local URI is a file URI, so
     * its path names the file directly. The cursor is closed on both return paths.
     */
    private fun getDownloadedPdfFile(): File? {
        val downloadManager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)
        val cursor = downloadManager.query(query)
        if (cursor.moveToFirst() &&
            cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
        ) {
            val uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            // Convert the URI string to a File
            val filePath = Uri.parse(uriString).path!!
            cursor.close()
            return File(filePath)
        }
        cursor.close()
        return null
    }

    /**
     * Looks up a name in the same app-specific Downloads folder that downloadPdf writes to, giving
     * null when it is absent.
     */
    private fun getLocalPdfFilePath(fileName: String): String? {
        val file = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
        return if (file.exists()) file.absolutePath else null
    }

    /**
     * Swaps the progress panel back out and renders the file in the PDF view from page 0, fitted
     * to width with 10 spacing; load completion arrives in loadComplete.
     */
    private fun loadPdf(file: File) {
        binding.rlProgressContainer.visibility = View.VISIBLE
        binding.rlProgress.visibility = View.GONE
        binding.pdfView.fromFile(file).defaultPage(0).onPageChange(this).enableAnnotationRendering(true)
            .onLoad(this).scrollHandle(null).spacing(10).pageFitPolicy(FitPolicy.WIDTH).load()
        binding.pdfView.visibility = View.VISIBLE
    }



    override fun onPageChanged(page: Int, pageCount: Int) {

    }


    /**
     * Launched so that navigator calls from any thread reach the view on the main dispatcher of
     * lifecycleScope.
     */
    override fun showProgress() {

        lifecycleScope.launch{
            binding.pbListProgressBar.visibility = View.VISIBLE
        }

    }

    override fun showException(e: Exception) {
        lifecycleScope.launch{showException(e,this@CertificateDetailFragment)}
    }

    /**
     * An AppException clears the data store before the activity handles the error.
     */
    private suspend fun showException(e: Exception, fragment: CertificateDetailFragment) {
        if (e is AppException) {
            fragment.viewModel.clearDataStore()
        }
        fragment.activity?.handleException(e)
    }

    override fun hideProgress() {
        lifecycleScope.launch{
            binding.pbListProgressBar.visibility = View.GONE
        }
    }

    override fun loadComplete(nbPages: Int) {
        AppLogger.d("Called on Load Complete")
        binding.pbListProgressBar.visibility = View.GONE
    }


    /**
     * Throws if used before onCreateView has set _binding.
     */
    private val binding: FragmentCertificateDetailBinding get() = _binding!!


    override fun openCertificateDetailById(certificateId: String) {
    }

    override fun openCertificateDetail(certificate: Certificate) {
    }

    /**
     * A nested class holding the fragment explicitly; it can still call the private downloadPdf.
     * The !! relies on onPrepareMenu showing the item only when the URL is non-empty.
     */
    class DownloadPdfClickListener(private val fragment: CertificateDetailFragment) : DialogButtonListener {
        override fun onPositiveButtonClick() {
            fragment.downloadPdf(fragment.certificatePdfURL!!)
        }

        override fun onNeutralButtonClick() {

        }

        override fun onNegativeButtonClick() {

        }

    }

    /**
     * Reuses an existing non-empty file. Otherwise it downloads on IO with 3 s connect and 7 s
     * read timeouts into a ".part" file, then renames it, so an interrupted transfer never looks
     * like a cached PDF. Failures are only logged, and sharing falls back to its own download.
     */
    private fun precacheCertificate() {
        if (certificatePdfURL.isNullOrEmpty()) return

        val cacheDir = File(requireContext().cacheDir, "certificates")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }

        val cachedFile = File(cacheDir, "temp_certificate_${certificateId}.pdf")

        // A zero-length file counts as missing and is downloaded again.
        if (cachedFile.exists() && cachedFile.length() > 0) {
            cachedCertificateFile = cachedFile
            return
        }

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val url = URL(certificatePdfURL)
                val connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = 3000
                connection.readTimeout = 7000
                connection.connect()

                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    val partFile = File(cacheDir, "temp_certificate_${certificateId}.pdf.part")
                    connection.inputStream.use { input ->
                        FileOutputStream(partFile).use { output ->
                            input.copyTo(output)
                        }
                    }
                    // If the rename fails, cachedCertificateFile stays unset and sharing downloads
                    // again.
                    if (partFile.renameTo(cachedFile)) {
                        cachedCertificateFile = cachedFile
                    }
                }
            } catch (e: Exception) {
                Log.e("CertificateDetail", "Precaching failed", e)
            }
        }
    }


    /**
     * Renders only the first page, at twice the page size reported by PdfRenderer. Example: 595 ×
     * 842 gives 1190 × 1684 ARGB_8888, about 8 MB. Areas the page does not paint stay transparent
     * in the PNG.
     */
    private fun renderPdfToBitmap(file: File): Bitmap? {
        var pdfRenderer: PdfRenderer? = null
        var parcelFileDescriptor: ParcelFileDescriptor? = null
        return try {
            parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            pdfRenderer = PdfRenderer(parcelFileDescriptor)

            // Get the first page
            if (pdfRenderer.pageCount == 0) return null

            val page = pdfRenderer.openPage(0)

            // Create a bitmap of appropriate size
            val bitmap = Bitmap.createBitmap(
                page.width * 2,
                page.height * 2,
                Bitmap.Config.ARGB_8888
            )

            // Render the page into the bitmap
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            page.close()

            bitmap
        } catch (e: Exception) {
            Log.e("PdfRenderer", "Error rendering PDF", e)
            null
        } finally {
            try {
                pdfRenderer?.close()
                parcelFileDescriptor?.close()
            } catch (e: Exception) {
                Log.e("PdfRenderer", "Error closing resources", e)
            }
        }
    }


}
