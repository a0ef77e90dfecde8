/*
 * Checks that DownloadUtils creates the Downloads folder and gives DownloadManager a request with
 * the given URL and a file destination. Robolectric's shadow DownloadManager records the request
 * under the returned id and fetches nothing.
 */
package com.example.notes.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {

    @Test
    public void downloadEventDataAsksDownloadManagerForTheUrlAtTheSavePath() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // String.valueOf turns the external files dir into the parent path, and createDir must
        // leave a real directory there.
        File dir = DownloadUtils.createDir(String.valueOf(activity.getExternalFilesDir(null)), "Downloads");
        assertTrue(dir.isDirectory());
        String savePath = dir + "/paper.pdf";

        // The id returned by enqueue is used to look up the same request in the shadow.
        long id = new DownloadUtils(activity).downloadEventData(activity, savePath, "http://localhost/p.pdf", "paper");

        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request request = downloads.getRequest(id);
        assertEquals(Uri.parse("http://localhost/p.pdf"), shadowOf(request).getUri());
        assertEquals(Uri.fromFile(new File(savePath)), shadowOf(request).getDestination());
    }
}
