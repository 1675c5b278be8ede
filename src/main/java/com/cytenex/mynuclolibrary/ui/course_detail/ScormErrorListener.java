/*
 * Callbacks for a SCORM error flow: troubleshoot an integer error code, create a support ticket,
 * or continue.
 */
package com.cytenex.mynuclolibrary.ui.course_detail;

public interface ScormErrorListener {
    void scormTroubleshoot(int error);

    void onCreateSupportTicket();

    void onContinue();
}
