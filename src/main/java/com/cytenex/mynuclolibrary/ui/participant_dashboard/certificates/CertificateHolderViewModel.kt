/*
 * Keeps a single Certificate in a ViewModel. The constructor requires one, but the property stays
 * nullable and reassignable.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.certificates

import androidx.lifecycle.ViewModel

import app.model.Certificate

class CertificateHolderViewModel : ViewModel {
    var certificate: Certificate? = null

    constructor(certificate : Certificate) : super() {
        this.certificate = certificate
    }
}
