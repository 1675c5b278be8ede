/*
 * Creates a new MediaRecorder for the given Context on each call; Android provides this
 * constructor from API level 31.
 */
package com.cytenex.mynuclolibrary.ui.course_detail;

import android.content.Context;
import android.media.MediaRecorder;

public final class MediaRecorderFactory {

    public static MediaRecorder createMediaRecorder(Context context) {
        return new MediaRecorder(context);
    }
}
