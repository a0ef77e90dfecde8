/*
 * Stand-in for the downloadmanagerplus library, which no registry here serves: only the members that the app
 * calls. The download itself is handed to android.app.DownloadManager.
 */
package ir.siaray.downloadmanagerplus.interfaces;

import ir.siaray.downloadmanagerplus.enums.DownloadReason;

public interface DownloadListener {
    void onComplete(int id);

    void onCancel(int id, int progress);

    void onPause(int id, DownloadReason reason, int progress, int max);

    void onFail(int id, DownloadReason reason, int progress, int max);

    void onRunning(int percent, int id, int downloadSpeed, float progress);

    void onPending(int id, int progress, int max);
}
