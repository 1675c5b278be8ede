/*
 * Callbacks a login screen implements to move on after authentication: home, marketplace home,
 * terms, announcement, feedback dialogs, an external survey or an OTP dialog. It also re-declares
 * the progress and error hooks of BaseView.
 */
package com.cytenex.mynuclolibrary.ui.auth;

import com.cytenex.mynuclolibrary.ui.base.BaseView;

import app.model.LoginResponse;
import app.model.SessionSurvey;
import app.model.TermsCondition;
import app.model.UnreadAnnouncement;

public interface AuthView extends BaseView {

    /**
     * Several of these targets also receive the LoginResponse, so the next screen gets the session
     * data without another request.
     */
    void openHomeActivity(LoginResponse loginResponse);
    void openTermsConditionActivity(TermsCondition termsCondition);
    void openAnnouncementDetailDialog(UnreadAnnouncement unReadAnnouncement,
                                      LoginResponse loginResponse);

    void openExternalSurvey(String encId, String encModuleId, String surveyTitle);
    void openMarketPlaceHomeActivity(LoginResponse loginResponse);

    void openLoginActivity();

    void openCourseFeedbackDialog(String encId, LoginResponse loginResponse);

    void openSessionFeedbackDialog(SessionSurvey sessionSurvey, LoginResponse loginResponse);

    void openTwoFactureAuthOTPDialog(String otpId, boolean isFromGetOtpForLogin, String email);

    void setLocale(LoginResponse response);

    void openConcurrentLoginAlertPopup();

    @Override
    void hideProgress();

    @Override
    void showException(Exception e);

    @Override
    void showProgress();
}
