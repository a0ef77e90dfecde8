package com.example.notes.Util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.example.notes.R;

import java.io.File;

/**
 * Downloads a file with the system DownloadManager to a path of the caller's choosing.
 */
public class DownloadUtils {
    private final DownloadManager downloadManager;

    public DownloadUtils(Activity activity) {
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Creates the folder name under parent, with any missing parents, and returns it.
     */
    public static File createDir(String parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir;
    }

    /**
     * Enqueues the download of url to savePath and returns its DownloadManager id.
     */
    public long downloadEventData(Activity activity, String savePath, String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(activity.getString(R.string.app_name));
        request.setDescription(fileName);
        request.setDestinationUri(Uri.fromFile(new File(savePath)));
        return downloadManager.enqueue(request);
    }
}
