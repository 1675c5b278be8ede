/*
 * Single callback run when a video language is chosen. It receives the bundle, the chosen
 * language, the popup that offered it and the current video details.
 */
package com.cytenex.mynuclolibrary.ui.course_modules;

import android.os.Bundle;
import android.widget.PopupWindow;

import app.model.VideoDetail;
import app.model.VideoLanguage;

public interface LanguageSwitchListener {

    void languageSwitch(Bundle bundle, VideoLanguage videoLanguage, PopupWindow popupWindow, VideoDetail videoDetails);
}
