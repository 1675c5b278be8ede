package com.cytenex.mynuclolibrary.ui.participant_dashboard.certificates;

import com.cytenex.mynuclolibrary.ui.base.BaseView;

import app.model.Certificate;

public interface CertificatesView extends BaseView {

    void openCertificateDetail(Certificate certificate);

    void openCertificateDetailById(String certificateId);
}
