/*
 * Callbacks reporting how a file download ended: a finished file, an error, a login or a
 * cancellation.
 */
package com.cytenex.mynuclolibrary.ui.course_detail;

import java.io.File;

public interface DownloadListener {
    void fileDownloaded(File file);

    void handleError(Exception e);

    void loggedIn();

    void cancelled();
}
