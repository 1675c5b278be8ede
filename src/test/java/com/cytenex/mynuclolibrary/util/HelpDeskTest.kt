package com.cytenex.mynuclolibrary.util

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.WebView
import com.cytenex.calfsaas.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTest

class HelpDeskTest : AppTest() {

    @Test
    fun `the login screen's help link opens the organisation's help-desk page`() {
        tap(loginScreen(), R.id.tvHelpSupport)
        val page = reach(ZohoHelpDeskActivity::class)
        val web = page.findViewById<WebView>(R.id.webView)
        waitUntil("the page") { shadowOf(web).lastLoadedUrl != null }
        assertEquals("${server.url}/zoho-support-ticket?account=portal.acme.example", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun `the page's microphone and camera are asked for one at a time, and the page is granted once both are allowed or denied when one is refused`() {
        tap(loginScreen(), R.id.tvHelpSupport)
        val page = reach(ZohoHelpDeskActivity::class)
        val chrome = shadowOf(page.findViewById<WebView>(R.id.webView)).webChromeClient
        val answers = mutableListOf<String>()
        fun ask() = object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse(server.url)
            override fun getResources() = arrayOf(RESOURCE_AUDIO_CAPTURE, RESOURCE_VIDEO_CAPTURE)
            override fun grant(resources: Array<String>) { answers += resources.joinToString() }
            override fun deny() { answers += "denied" }
        }.also { chrome.onPermissionRequest(it) }
        fun answer(permission: String, allow: Boolean) {
            val asked = shadowOf(page).nextStartedActivityForResult.intent
            assertEquals(listOf(permission), asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")?.toList())
            if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission)
            shadowOf(page).receiveResult(asked, Activity.RESULT_OK, Intent(asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED)))
        }
        ask()
        answer(Manifest.permission.RECORD_AUDIO, true)
        assertEquals(emptyList<String>(), answers)
        answer(Manifest.permission.CAMERA, false)
        assertEquals(listOf("denied"), answers)
        ask()
        answer(Manifest.permission.CAMERA, true)
        assertEquals(listOf("denied", "${PermissionRequest.RESOURCE_AUDIO_CAPTURE}, ${PermissionRequest.RESOURCE_VIDEO_CAPTURE}"), answers)
    }
}
