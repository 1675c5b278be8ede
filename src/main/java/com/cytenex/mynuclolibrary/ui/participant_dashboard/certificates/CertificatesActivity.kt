/*
 * Hosts the certificate screens in one container. On start it opens the detail screen directly
 * when a certificateId extra is present, and the list otherwise. navigateToCertificateDetail
 * pushes a detail screen onto the back stack above the current one. Back pops fragments while more
 * than one entry exists.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.certificates

import android.os.Bundle
import app.model.Certificate
import app.resources.R
import com.cytenex.mynuclolibrary.ui.base.BaseActivity

class CertificatesActivity : BaseActivity() {

    /**
     * commitNow runs synchronously and adds nothing to the back stack. Only the id is passed, so
     * the detail screen takes its non-generate path and starts with an empty title.
     */
    private fun navigateToCertificateDetailById(certificateId: String) {
        val certificateDetailFragment = CertificateDetailFragment()
        val bundle = Bundle().apply {
            putString("certificateId", certificateId)
        }
        certificateDetailFragment.arguments = bundle

        supportFragmentManager.beginTransaction()
            .replace(R.id.container, certificateDetailFragment)
            .commitNow()
    }

    private fun navigateToCertificateList() {
        val certificateFragment = CertificateFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, certificateFragment)
            .commitNow()
    }

    /**
     * Passes the id, title and generate flag that the detail fragment reads in onCreate; the back
     * stack entry lets Back return to the list.
     */
    fun navigateToCertificateDetail(certificate: Certificate) {
        val fragment = CertificateDetailFragment()
        val bundle = Bundle()
        bundle.putString("certificateId", certificate.enc_certificate_id)
        bundle.putString("certificateName", certificate.title)
        bundle.putBoolean("generate_url", certificate.generate_url)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Example: a detail pushed over the list gives count 1, so the call goes to super rather than
     * being popped here.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // If more than one fragment exists, pop the current fragment from the back stack
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStackImmediate()
        } else {
            // Otherwise, default behavior
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_certificates)

        // Extras without a certificateId also open the list.
        if (intent.extras != null) {
            val certificateId = intent.extras?.getString("certificateId")
            if (certificateId != null) {
                navigateToCertificateDetailById(certificateId)
            } else {
                navigateToCertificateList()
            }
        } else {
            navigateToCertificateList()
        }
    }
}
