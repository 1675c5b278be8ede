package com.cytenex.mynuclolibrary.util

import android.webkit.WebView
import com.cytenex.calfsaas.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import testing.AppTest

class HelpDeskTest : AppTest() {

    @Test
    fun `J71 the login screen's help link opens the organisation's help-desk page`() {
        tap(loginScreen(), R.id.tvHelpSupport)
        val page = reach(ZohoHelpDeskActivity::class)
        val web = page.findViewById<WebView>(R.id.webView)
        waitUntil("the page") { shadowOf(web).lastLoadedUrl != null }
        assertEquals("${server.url}/zoho-support-ticket?account=portal.acme.example", shadowOf(web).lastLoadedUrl)
    }
}
