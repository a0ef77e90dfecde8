/*
 * Stand-in for the downloadmanagerplus library, which no registry here serves: only the members that the app
 * calls. The download itself is handed to android.app.DownloadManager.
 */
package ir.siaray.downloadmanagerplus.classes;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import ir.siaray.downloadmanagerplus.enums.DownloadReason;
import ir.siaray.downloadmanagerplus.interfaces.DownloadListener;

/**
 * Builds one DownloadManager request; start() enqueues it and tells the listener when it completes or fails.
 */
public class Downloader {
    private final Context context;
    private DownloadListener listener;
    private DownloadManager.Request request;
    private String dir;
    private String fileName;

    private Downloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Downloader getInstance(Context context) {
        return new Downloader(context);
    }

    public Downloader setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public Downloader setUrl(String url) {
        request = new DownloadManager.Request(Uri.parse(url));
        return this;
    }

    /**
     * The token names the download in the library's own records; this stand-in keeps none.
     */
    public Downloader setToken(String token) {
        return this;
    }

    public Downloader setKeptAllDownload(boolean keptAllDownload) {
        return this;
    }

    public Downloader setAllowedOverRoaming(boolean allowed) {
        request.setAllowedOverRoaming(allowed);
        return this;
    }

    public Downloader setAllowedOverMetered(boolean allowed) {
        request.setAllowedOverMetered(allowed);
        return this;
    }

    public Downloader setVisibleInDownloadsUi(boolean visible) {
        request.setVisibleInDownloadsUi(visible);
        return this;
    }

    public Downloader setDescription(String description) {
        request.setDescription(description);
        return this;
    }

    public Downloader setScanningByMediaScanner(boolean scanning) {
        if (scanning) {
            request.allowScanningByMediaScanner();
        }
        return this;
    }

    public Downloader setNotificationVisibility(int visibility) {
        request.setNotificationVisibility(visibility);
        return this;
    }

    public Downloader setAllowedNetworkTypes(int types) {
        request.setAllowedNetworkTypes(types);
        return this;
    }

    /**
     * The file goes to fileName in the folder dir of the app's external files dir.
     */
    public Downloader setDestinationDir(String dir, String fileName) {
        this.dir = dir;
        this.fileName = fileName;
        return this;
    }

    public Downloader setNotificationTitle(String title) {
        request.setTitle(title);
        return this;
    }

    public void start() {
        if (fileName != null) {
            request.setDestinationInExternalFilesDir(context, dir, fileName);
        }
        final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        final long id = downloadManager.enqueue(request);
        // The listener hears only onComplete or onFail, once, when DownloadManager broadcasts that
        // this download has finished. onRunning, onPending, onPause and onCancel are never called
        // in this stub, unlike the library, which also reports a running download's progress to
        // the listener.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                context.unregisterReceiver(this);
                try (Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id))) {
                    if (!cursor.moveToFirst()) {
                        listener.onFail((int) id, DownloadReason.UNKNOWN, 0, 0);
                    } else if (column(cursor, DownloadManager.COLUMN_STATUS) == DownloadManager.STATUS_SUCCESSFUL) {
                        listener.onComplete((int) id);
                    } else {
                        listener.onFail((int) id, DownloadReason.of(column(cursor, DownloadManager.COLUMN_REASON)),
                                column(cursor, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR),
                                column(cursor, DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    }
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private static int column(Cursor cursor, String name) {
        return cursor.getInt(cursor.getColumnIndex(name));
    }
}
