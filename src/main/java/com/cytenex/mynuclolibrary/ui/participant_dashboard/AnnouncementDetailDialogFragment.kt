/*
 * Shows one announcement as a dialog: its title, its HTML body in a WebView, and a horizontal list
 * of attachments. The data comes from two places. In list mode it comes from the fragment
 * arguments, and the announcement is reported as viewed as soon as the view is built. In to-do
 * mode it comes from announcementDetails set before showing, and the report happens only when Next
 * is pressed. A read result arriving on the view model's LiveData triggers the refresh callback.
 * The inner chrome client handles full-screen page views and camera or microphone requests from
 * the page, stores the request and walks it through runtime permissions one at a time.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytenex.mynuclolibrary.databinding.AnnouncementDetailBinding
import com.cytenex.mynuclolibrary.ui.badges.AnnouncementViewModel
import com.cytenex.mynuclolibrary.ui.base.BaseView
import com.cytenex.mynuclolibrary.ui.course_detail.AttachmentAdapter
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import app.model.Announcements
import app.model.UnreadAnnouncement
import app.model.UserfilesPreview
import resources.R
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class AnnouncementDetailDialogFragment : DialogFragment(), KodeinAware, BaseView , AnnouncementClickListener {

    /**
     * Gets the DI container from the surrounding Android context; factory is resolved from it
     * lazily, on its first use in onViewCreated.
     */
    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    /**
     * Assigned only in onViewCreated; onDestroyView removes the observer through it, so it must
     * not be read before the view exists.
     */
    private lateinit var viewModel: AnnouncementViewModel
    /**
     * Never cleared when the view is destroyed, which is what lets onDestroy still reach the
     * WebView.
     */
    private var binding: AnnouncementDetailBinding? = null

    /**
     * These three are filled either from the arguments in onCreate or from announcementDetails in
     * onViewCreated; encId is also handed to the attachment adapter and to viewAnnouncement.
     */
    private var message: String? = null
    private var title: String? = null
    private var encId: String? = null
    var announcementDetails: UnreadAnnouncement? = null
    /**
     * Must be set before the fragment's onCreate runs, because onCreate and onViewCreated both
     * branch on it to choose the data source, the visible button and when the view is reported.
     */
    var isFromToDo = false

    /**
     * Notified after a successful read result or after Next; may stay null, in which case nothing
     * is refreshed.
     */
    var onRefreshCallBack: ListRefreshCallback? = null
    private var adapter: AttachmentAdapter? = null
    /**
     * Read once, when the adapter is built in onViewCreated, so replacing it after the view exists
     * does not change the shown list.
     */
    var attachmentList: List<UserfilesPreview> = ArrayList()

    /**
     * Each explicit setter gets its own JVM name so it does not clash with the setter Kotlin
     * generates for the property of the same name and parameter type.
     */
    @JvmName("onRefreshCallBackOf") fun setOnRefreshCallBack(callBack: ListRefreshCallback?) { onRefreshCallBack = callBack }
    @JvmName("attachmentListOf") fun setAttachmentList(list: List<UserfilesPreview>) { attachmentList = list }
    @JvmName("announcementDetailsOf") fun setAnnouncementDetails(details: UnreadAnnouncement?) { announcementDetails = details }
    @JvmName("fromToDoOf") fun setFromToDo(fromToDo: Boolean) { isFromToDo = fromToDo }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // In to-do mode the arguments are ignored entirely; in list mode a missing key leaves
            // its field null.
            if (!isFromToDo) {
                message = it.getString("Description")
                title = it.getString("CourseTitle")
                encId = it.getString("enc_id")
            }

        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            // A window feature can only be requested before the dialog gets its content, so it is
            // done here on the freshly created dialog, before the fragment's view is attached.
            requestFeature(Window.FEATURE_NO_TITLE)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        return dialog
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = AnnouncementDetailBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed here rather than in onDestroyView, using the binding that is
        // still held.
        binding?.webView?.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.announcementReadLiveData.removeObserver(announcementReadObserver)
    }

    override fun onPause() {
        super.onPause()
        // WebView.onPause stops extra processing such as animations while the fragment is in the
        // background; onResume below undoes it.
        binding?.webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.webView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Stretches the dialog to the full screen width while its height follows the content.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER_HORIZONTAL)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this, factory).get(AnnouncementViewModel::class.java)
        viewModel.setNavigator(this)
        // Bound to the view lifecycle, so updates stop once the view is destroyed; onDestroyView
        // also removes the observer explicitly.
        viewModel.announcementReadLiveData.observe(viewLifecycleOwner, announcementReadObserver)

        // The to-do branch copies the details into the fields before the title, adapter and page
        // below read them; if announcementDetails is null, all three stay null.
        if (isFromToDo) {
            announcementDetails?.let {
                encId = it.id
                message = it.message
                title = it.title
            }
        } else {
            // List mode reports the announcement as viewed right away; any result is handled by
            // announcementReadObserver.
            lifecycleScope.launch {
                viewModel.viewAnnouncement(encId)
            }
        }

        binding?.tvTitle?.text = title

        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding?.recyclerViewAttachments?.layoutManager = layoutManager
        // Receives encId as it stands at this point, so it must be resolved by the branch above
        // first.
        adapter = AttachmentAdapter(requireContext(), attachmentList, encId)
        binding?.recyclerViewAttachments?.adapter = adapter

        CookieManager.getInstance().setAcceptThirdPartyCookies(binding?.webView, true)
        binding?.webView?.settings?.apply {
        // Compatibility mode lets the HTTPS-based page load some insecure subresources, such as
        // images, instead of blocking all of them.
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        setJavaScriptEnabled(true)
        domStorageEnabled = true
        loadWithOverviewMode = true
        useWideViewPort = false
        builtInZoomControls = true
        displayZoomControls = false
        allowFileAccess = true
        allowFileAccessFromFileURLs = false
        allowUniversalAccessFromFileURLs = false
        pluginState = WebSettings.PluginState.ON
        allowContentAccess = true
        loadsImagesAutomatically = true
        javaScriptCanOpenWindowsAutomatically = true
        cacheMode = WebSettings.LOAD_DEFAULT
        }

        // Fails with a null-pointer error if the layout lacks either container, since both are
        // forced non-null.
        binding?.webView?.webChromeClient = CustomWebChromeClient(binding?.linearLayout!!, binding?.contentLayout!!)
        binding?.webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                isVisible
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }
        }

        if (!message.isNullOrEmpty()) {
            // The body is loaded as inline HTML with the referer URL as its base, so relative
            // links resolve against it. The page's origin becomes that URL, which is what
            // isAnnouncementOrigin later checks. A null or empty message leaves the WebView blank.
            binding?.webView?.loadDataWithBaseURL(CommonUtils.getRefererHeader(), message!!, "text/html", "UTF-8", null)
        }

        binding?.ivTitleImg?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_announcement_24dp))

        // To-do mode hides the close icon, so Next is the on-screen way out.
        if (isFromToDo) {
            binding?.ivClose?.visibility = View.GONE
            binding?.btnNext?.visibility = View.VISIBLE
        } else {
            binding?.ivClose?.visibility = View.VISIBLE
            binding?.btnNext?.visibility = View.GONE
        }

        binding?.ivClose?.setOnClickListener {
            dismiss()
        }

        binding?.btnNext?.setOnClickListener {
            // These steps run in order in one coroutine, so the list is refreshed only after
            // viewAnnouncement returns, and the dialog closes last.
            lifecycleScope.launch {
                viewModel.viewAnnouncement(encId)
                onRefreshCallBack?.notifyDataSetChanged()
                dismiss()

            }
        }
    }

    /**
     * Expects the LiveData value to be JSON object text. Null or empty values are ignored, and
     * text that is not a JSON object makes JSONObject throw.
     */
    private val announcementReadObserver: Observer<String> = Observer<String> {
        if (it != null) {
            if (it.isNotEmpty()) {
                val jsonObject = JSONObject(it)
                // optString gives an empty string when status is missing, so only an exact
                // "Success" (case-sensitive) refreshes the list.
                if (jsonObject.optString("status") == "Success") {
                    onRefreshCallBack?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onAnnouncementClick(announcements: Announcements) {

    }

    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    override fun showException(e: Exception) {

    }

    /**
     * Keeps the two containers so a full-screen view from the page, such as a playing video, can
     * temporarily replace the normal dialog content.
     */
    inner class CustomWebChromeClient(parent: ViewGroup, content: ViewGroup) : WebChromeClient() {

        private var customView: View? = null
        private val matchParentLayout = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        var content: ViewGroup? = content
        var parent: ViewGroup? = parent

        override fun onHideCustomView() {
            super.onHideCustomView()
            content?.visibility = View.VISIBLE
            parent?.removeView(customView)
            customView = null
        }

        /**
         * The page's view fills the parent container and the regular content is hidden;
         * onHideCustomView removes it and shows the content again.
         */
        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            super.onShowCustomView(view, callback)
            customView = view
            view?.layoutParams = matchParentLayout
            parent?.addView(customView)
            content?.visibility = View.GONE
        }

        // Maps the page's capture requests to the matching runtime permissions
        override fun onPermissionRequest(request: PermissionRequest?) {
            // A request from any origin other than the announcement's base URL is refused at once
            // and does not replace a stored request.
            if (request != null && !isAnnouncementOrigin(request.origin)) {
                request.deny()
                return
            }
            // Stored so the permission result callbacks can grant or deny it later. A null request
            // clears any earlier one.
            myRequest = request
            request?.let {
                // Only the first resource that matches a case starts the flow; the rest are
                // checked later through continueWebkitRequest. For example, video plus audio first
                // asks for CAMERA with the camera code. Once that is granted, the audio permission
                // is asked next if it is still reported missing. A request whose resources match
                // none of these cases is left stored without an answer.
                for (permission in request.resources ?: emptyArray()) {
                    when (permission) {
                        PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                            askForWebkitPermission(Manifest.permission.RECORD_AUDIO, REQUEST_CODE_PERMISSION_AUDIO)
                            return
                        }
                        PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                            askForWebkitPermission(Manifest.permission.CAMERA, REQUEST_CODE_PERMISSION_CAMERA)
                            return
                        }
                        PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID -> {
                            // This grants every resource listed in the request once the other
                            // resources' permissions are held.
                            continueWebkitRequest()
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * With no referer URL, or an origin without a host, the check fails and the request is denied.
     */
    private fun isAnnouncementOrigin(origin: Uri?): Boolean {
        val base = Uri.parse(CommonUtils.getRefererHeader() ?: return false)
        val host = origin?.host ?: return false
        // Only scheme and host are compared, ignoring letter case; an origin that differs only in
        // port or path still matches.
        return origin.scheme.equals(base.scheme, ignoreCase = true) &&
                host.equals(base.host, ignoreCase = true)
    }

    /**
     * Asks for one runtime permission on behalf of the stored web request, or moves straight on if
     * it is already held.
     */
    private fun askForWebkitPermission(permission: String, requestCode: Int) {
        if (ContextCompat.checkSelfPermission(
                requireContext().applicationContext,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The page is paused while the permission prompt is shown.
            binding?.webView?.onPause()
            // When Android advises explaining the permission first, a one-button alert is shown,
            // and the system prompt appears only after its positive button. The negative and
            // neutral buttons do nothing, so the stored request then stays unanswered.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    permission
                )
            ) {
                AppLogger.d("permission : if")
                when (requestCode) {
                    REQUEST_CODE_PERMISSION_AUDIO -> {
                        CommonUtils.showConfirmAlertOneButton(
                            requireContext(),
                            "${getString(R.string.please_allow_microphone_permission)}",
                            object : DialogButtonListener {
                                override fun onPositiveButtonClick() {
                                    requestPermissions(
                                        arrayOf(permission), requestCode
                                    )
                                }

                                override fun onNegativeButtonClick() {}
                                override fun onNeutralButtonClick() {}
                            }
                        )
                    }
                    REQUEST_CODE_PERMISSION_PROTECTED_MEDIA -> {
                        CommonUtils.showConfirmAlertOneButton(
                            requireContext(),
                            "Please give permission to play protected video",
                            object : DialogButtonListener {
                                override fun onPositiveButtonClick() {
                                    requestPermissions(
                                        arrayOf(permission), requestCode
                                    )
                                }

                                override fun onNegativeButtonClick() {}
                                override fun onNeutralButtonClick() {}
                            }
                        )
                    }
                    else -> {
                        CommonUtils.showConfirmAlertOneButton(
                            requireContext(),
                            "${getString(R.string.please_allow_camera_permission)}",
                            object : DialogButtonListener {
                                override fun onPositiveButtonClick() {
                                    requestPermissions(
                                        arrayOf(permission), requestCode
                                    )
                                }

                                override fun onNegativeButtonClick() {}
                                override fun onNeutralButtonClick() {}
                            }
                        )
                    }
                }
            } else {
                AppLogger.d("permission : else")
                // Fragment.requestPermissions delivers its answer to this fragment's
                // onRequestPermissionsResult with the same request code.
                requestPermissions(arrayOf(permission), requestCode)

            }
        } else {
            // Permission already held, so go on with the rest of the stored request.
            continueWebkitRequest()
        }
    }

    /*
        continueWebkitRequest => asks for the next missing permission of the stored request, or grants it once all are held
     */
    private fun continueWebkitRequest() {
        // Returns quietly if there is no stored request, for example after it was already granted
        // or denied.
        val request = myRequest ?: return
        // The helper returns null when nothing is missing; only the second part of its result, the
        // permission name, is used.
        val (_, permission) = CommonUtils.missingWebkitPermission(requireContext(), request) ?: run {
            myRequest = null
            // The stored reference is cleared before granting, so a late result cannot answer the
            // same request twice. Every listed resource is granted, including protected media.
            request.grant(request.resources)
            return
        }
        // CAMERA maps to the camera code and any other permission name to the audio code.
        askForWebkitPermission(permission,
            if (permission == Manifest.permission.CAMERA) REQUEST_CODE_PERMISSION_CAMERA else REQUEST_CODE_PERMISSION_AUDIO)
    }

    /**
     * The web permission request that is in progress; at most one is tracked, and a new request
     * replaces it.
     */
    private var myRequest: PermissionRequest? = null

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are left to the superclass call above.
        if (requestCode != REQUEST_CODE_PERMISSION_AUDIO && requestCode != REQUEST_CODE_PERMISSION_CAMERA &&
            requestCode != REQUEST_CODE_PERMISSION_PROTECTED_MEDIA) return
        // An empty result is a request cancelled while another one was showing, not an answer.
        if (grantResults.isEmpty()) return
        // Only the first result is read because each prompt here asks for a single permission. A
        // grant moves on to the next missing one.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            continueWebkitRequest()
        } else {
            // One refusal denies the whole web request, including resources whose permissions were
            // already granted.
            myRequest?.deny()
            myRequest = null
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            // Committing while allowing state loss lets the dialog be shown after the host has
            // saved its state without throwing, but it may then be missing after recreation. An
            // IllegalStateException while adding is only printed, and the dialog does not appear.
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * These codes are passed to requestPermissions and matched in onRequestPermissionsResult.
         * The protected-media code is handled there like the other two.
         */
        private const val REQUEST_CODE_PERMISSION_AUDIO = 2022
        private const val REQUEST_CODE_PERMISSION_CAMERA = 2023
        private const val REQUEST_CODE_PERMISSION_PROTECTED_MEDIA = 2024
    }
}
