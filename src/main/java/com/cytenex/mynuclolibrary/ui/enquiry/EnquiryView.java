/*
 * View contract for enquiry handling. It can dial a contact, mark an activity complete, open a
 * test drive form prefilled with email, contact number and name, or show an activity's action
 * history.
 */
package com.cytenex.mynuclolibrary.ui.enquiry;

import com.cytenex.mynuclolibrary.ui.base.BaseView;

import app.model.SuzukiActivity;

public interface EnquiryView extends BaseView {

    void navigateToDialer(String contact);

    void markAsComplete(SuzukiActivity enquiryActivity);

    void navigateToTestDriveForm(String email, String contactNo, String name);

    void navigateToActionHistory(String activityId);

    @Override
    void hideProgress();

    @Override
    void showException(Exception e);

    @Override
    void showProgress();
}
