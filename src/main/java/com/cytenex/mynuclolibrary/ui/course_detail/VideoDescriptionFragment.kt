/*
 * Shows an HTML description from the fragment arguments in a WebView. onCreate reads the string,
 * onCreateView inflates the binding, and onViewCreated, which needs both, sets dark rendering and
 * WebView settings, then loads the markup.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.fragment.app.Fragment
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.cytenex.mynuclolibrary.databinding.VideoOverViewBinding

class VideoDescriptionFragment : Fragment() {
    /**
     * Stays null if the arguments are missing or lack the key, and then nothing loads.
     */
    private var videoDescription: String? = ""
    private lateinit var binding: VideoOverViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoDescription = arguments?.getString("video_description")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = VideoOverViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Algorithmic darkening comes first, FORCE_DARK_AUTO is the fallback, and without either
        // the page keeps its own colors.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(binding.webViewDescription.settings, true)
        } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(binding.webViewDescription.settings, WebSettingsCompat.FORCE_DARK_AUTO)
        }
        binding.webViewDescription.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = false
            builtInZoomControls = false
            allowFileAccess = false
            pluginState = WebSettings.PluginState.ON
            allowContentAccess = false
            loadsImagesAutomatically = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            javaScriptCanOpenWindowsAutomatically = true
        }
        binding.webViewDescription.isHorizontalScrollBarEnabled = true
        videoDescription?.let {
            // Null base and history URLs load the string inline as UTF-8 HTML, so relative links
            // have no base to resolve against.
            binding.webViewDescription.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
        }
    }
}
