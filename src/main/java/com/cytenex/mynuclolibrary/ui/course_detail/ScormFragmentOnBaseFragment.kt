package com.cytenex.mynuclolibrary.ui.course_detail

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.resources.LayoutIds
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.ViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Shows a SCORM module in a WebView. With "isArguments" true it loads refreshed data for
 * languageScormId; otherwise it loads the module's default SCORM data.
 */
@InternalCoroutinesApi
@ExperimentalCoroutinesApi
class ScormFragment : BaseFragment<LapFragmentScormBinding>(), KodeinAware,
    DialogButtonListener {

    override fun getViewBinding() = LapFragmentScormBinding.inflate(layoutInflater)
    override val kodein by kodein()
    private val factory: ViewModelFactory by instance()
    override lateinit var viewModel: CourseModuleViewModel

    lateinit var encId: String
    lateinit var encModuleId: String
    var languageScormId: String? = null
    private var scormID = ""
    lateinit var dialog: Dialog
    var courseType: String? = null

    private val isArguments = "isArguments"

    // Reloads the SCORM data when the user navigates back
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            lifecycleScope.launch {
                viewModel.refreshScormData(encId, encModuleId, languageScormId)
            }
            isEnabled = false
            requireActivity().onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this, factory)[CourseModuleViewModel::class.java]
        root = binding.root

        // Kotlin's toString on a null String? yields "null". With no arguments encId becomes
        // "null", and a missing key gives "", so the lateinit is always set.
        encId = arguments?.getString("enc_id", "").toString()
        encModuleId = arguments?.getString("encModuleId", "").toString()
        binding.lapcomponentsToolbar.txtPageTitle.visibility=GONE

        courseType = arguments?.getString("CourseType")

        binding.lapcomponentsToolbar.txtPageTitle.text =
            arguments?.getString("CourseTitle")
        // The tap-to-expand title handling only applies on API 26 through 30. On other levels the
        // toolbar keeps its default behaviour.
        if (SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            binding.lapcomponentsToolbar.expandAppBar.setExpanded(false)
            binding!!.lapcomponentsToolbar.txtPageTitle.let { txtPageTitle ->
                binding!!.lapcomponentsToolbar.viewClickListen.visible()
                val viewClickListen: View = binding!!.lapcomponentsToolbar.viewClickListen
                viewClickListen.setOnClickListener {
                    // A title that isn't ellipsized just expands the bar. Otherwise each tap flips
                    // expandedValue between expanded and collapsed.
                    if (txtPageTitle.ellipsis == null) {
                        binding!!.lapcomponentsToolbar.expandAppBar.setExpanded(true)
                        viewClickListen.visibility = View.GONE
                    } else {
                        expandedValue = if (expandedValue == false) {
                            binding!!.lapcomponentsToolbar.expandAppBar.setExpanded(true)
                            viewClickListen.visibility = View.GONE
                            true
                        } else {
                            binding!!.lapcomponentsToolbar.expandAppBar.setExpanded(false)
                            viewClickListen.visibility = View.VISIBLE
                            false
                        }
                    }
                }
                binding!!.lapcomponentsToolbar.txtPageTitle.setOnClickListener {
                    txtPageTitle.requestFocus()
                    // Unlimited lines let the full title wrap once the bar is expanded.
                    txtPageTitle.maxLines = Int.MAX_VALUE
                    binding!!.lapcomponentsToolbar.expandAppBar.setExpanded(true)
                    viewClickListen.visibility = View.GONE
                }
            }
        }

        binding.lapcomponentsToolbar.ivBack.setOnClickListener {
            // This routes through the dispatcher, so the callback above reloads before
            // leaving.
            activity?.onBackPressed()
        }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

        // Reloads the course module SCORM data when a menu item is selected
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            // Every menu item triggers a reload and is reported as handled.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                lifecycleScope.launch {
                    viewModel.courseModuleScorm(encId, encModuleId)
                }
                return true
            }
        }, viewLifecycleOwner)

        // A full-screen loading overlay that ScormWebViewClient shows on page start and dismisses
        // on page finish.
        dialog = Dialog(requireActivity())
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog.setContentView(LayoutIds.cdn_item_loading)

        if (arguments?.getBoolean(isArguments) == true) {
            // A missing id becomes the text "null" here.
            languageScormId = arguments?.getString("languageScormId").toString()
            refreshScormData()
        } else {
            loadCourseModuleScorm()
        }
    }

    private fun refreshScormData() {
        lifecycleScope.launch {
            viewModel.refreshScormData(encId, encModuleId, languageScormId).observe(
                viewLifecycleOwner,
                {
                    // A Loading state that already carries data renders it at once; Success
                    // renders data.success.
                    when (it.onBackPressed) {
                        App.Loading -> {
                            it.data?.success?.let { response ->
                                setWebView(response)
                            }
                        }

                        App.Success -> {
                            it.data?.success?.let { response ->
                                setWebView(response)
                            }
                        }

                        else -> {
                            it.exception?.let { e ->
                                showException(e as java.lang.Exception)
                            }
                        }
                    }
                }
            )
        }
    }

    private fun loadCourseModuleScorm() {

        lifecycleScope.launch {
            viewModel.courseModuleScorm(encId, encModuleId).observe(
                viewLifecycleOwner,
                {
                    when (it.onBackPressed) {
                        App.Loading -> {
                            it.data?.success?.let { response ->
                                setWebView(response)
                            }
                        }

                        App.Success -> {
                            it.data?.success?.let { response ->
                                setWebView(response)
                            }
                        }

                        else -> {
                            it.exception?.let { e ->
                                showException(e as java.lang.Exception)
                            }
                        }
                    }
                }
            )
        }

    }

    @InternalCoroutinesApi
    private fun setWebView(data: ViewModelResponse.Scorm) {
        // The response's enc_id replaces the argument, so later back or menu reloads use it.
        encId = data.enc_id
        // A null value puts the text "null" into the URL.
        scormID = data.courseModuleScorm?.value.toString()
        val scrommUrl: String = BuildConfig.scrommUrl
        // For scormID "42" and userid "7" this gives the base URL followed by
        // "42?auth=7&iframe=true".
        val urls: String = scrommUrl + scormID + "?auth=" + AppLogger.userInfo.userid +
                "&iframe=true"
        AppLogger.d(urls)
        // The client is set before loadUrl, so the first page start already shows the loading
        // dialog.
        binding.webview.webViewClient = ScormWebViewClient(
            dialog,
            this
        )
        binding.webview.settings.javaScriptCanOpenWindowsAutomatically =
            true
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.settings.setSupportMultipleWindows(true)
        val webSettings = binding.webview.settings
        webSettings.userAgentString =
            "Chrome/56.0.0.0 Mobile"
        binding.webview.loadUrl(urls)
    }

    class ScormWebViewClient(
        private val dialog: Dialog,
        private val fragment: ScormFragment
    ) : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            dialog.show()
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Returns before setting a result or dismissing once the host activity is destroyed.
            if (fragment.activity?.isDestroyed != false) {
                return
            }
            val intent = Intent()
            intent.putExtra("isRefresh", true)
            intent.putExtra("CourseType", "Scorm")

            // Set on every finished page, so the caller is told to refresh with "Scorm" as the
            // course type whenever this screen closes after a load.
            fragment.activity?.setResult(Activity.RESULT_OK, intent)
            dialog.dismiss()
        }
    }

    private fun showException(exception: java.lang.Exception) {
        lifecycleScope.launch {
            // An AppException clears the data store before the activity handles the error.
            if (exception is AppException)
                viewModel.clearDataStore()
            activity?.handleException(exception)
        }
    }

    /**
     * The dialog button callbacks do nothing on this screen.
     */
    override fun onNegativeButtonClick() {
    }

    override fun onPositiveButtonClick() {

    }

    override fun onNeutralButtonClick() {
    }
    /**
     * A DialogButtonListener that ignores all three buttons.
     */
    class NoOpDialogListener : DialogButtonListener {
        override fun onNegativeButtonClick() {}

        override fun onPositiveButtonClick() {}

        override fun onNeutralButtonClick() {}
    }

}
