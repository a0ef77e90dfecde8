/*
 * Stand-in for the downloadmanagerplus library, which no registry here serves: only the members that the app
 * calls. The download itself is handed to android.app.DownloadManager.
 */
package ir.siaray.downloadmanagerplus.enums;

import android.app.DownloadManager;

/**
 * Why a download failed, from DownloadManager's COLUMN_REASON.
 */
public enum DownloadReason {
    HTTP_ERROR, FILE_ERROR, UNKNOWN;

    public static DownloadReason of(int reason) {
        if (reason >= 400 && reason < 600) {
            return HTTP_ERROR;
        }
        return reason == DownloadManager.ERROR_FILE_ERROR || reason == DownloadManager.ERROR_INSUFFICIENT_SPACE
                ? FILE_ERROR : UNKNOWN;
    }
}
