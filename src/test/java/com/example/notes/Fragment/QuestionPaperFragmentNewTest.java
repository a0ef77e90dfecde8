/*
 * Tests the paper list of QuestionPaperFragmentNew inside MainActivity against the test server.
 * Setup marks paper 1 as downloaded by creating its empty file, opens the fragment for subject 1
 * and waits for both rows. The tests check that the download button shows only where no file
 * exists and that a tap on a present file opens ViewPaperActivity. They also check that a download
 * goes to DownloadManager and redraws the list only on its own completion broadcast, the offline
 * snackbar retry, and the ad counter kept in shared preferences.
 */
package com.example.notes.Fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.notes.Activity.MainActivity;
import com.example.notes.Activity.ViewPaperActivity;
import com.example.notes.ApiTest;
import com.example.notes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The papers of subject 1 (Mathematics), shown by MainActivity. A paper's file is named by the sum of its subject
 * id and id, its name and its date: paper 1 is downloaded before each test, paper 2 is not.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionPaperFragmentNewTest extends ApiTest {
    private MainActivity activity;
    private RecyclerView papers;
    private File paper1;
    private File paper2;
    private DownloadManager downloadManager;

    @Before
    public void showMathematicsPapers() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Papers live in Downloads under the app's external files dir, the folder the fragment
        // checks for existing files.
        File downloads = new File(activity.getExternalFilesDir(null), "Downloads");
        // Paper 1 of subject 1 gives the prefix 1 + 1 = 2, followed by its name and its date.
        paper1 = new File(downloads, "2Mathematics 20192019-05-02.pdf");
        // Paper 2 of subject 1 gives the prefix 1 + 2 = 3.
        paper2 = new File(downloads, "3Mathematics 20202020-05-04.pdf");
        downloads.mkdirs();
        paper1.createNewFile();
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Bundle bundle = new Bundle();
        bundle.putInt("questionPaperId", 1);
        // Calls onItemClick directly with the paper key, as a subject row would, which skips the
        // course and semester steps.
        activity.onItemClick(bundle);
        // Idles so the fragment transaction commits before its list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        papers = activity.findViewById(R.id.rv_question_paper);
        waitFor(() -> papers.getAdapter().getItemCount() == 2);
    }

    @Test
    public void listsThePapersWithDownloadOnlyWhereNoFileIsAndRefreshLoadsAgain() throws Exception {
        assertEquals(asList("Mathematics 2019", "Mathematics 2020"), texts(papers, R.id.tv_paper));
        assertEquals(asList(GONE, VISIBLE), downloadButtons());
        // The file is created before refresh(true), so the reloaded list should hide both download
        // buttons.
        paper2.createNewFile();
        ((QuestionPaperFragmentNew) activity.getSupportFragmentManager().findFragmentById(R.id.container)).refresh(true);
        waitFor(() -> downloadButtons().equals(asList(GONE, GONE)));
    }

    @Test
    public void aDownloadedPaperOpensInTheViewer() {
        row(papers, 0).performClick();
        // Tapping a downloaded paper must start the viewer, with the file's path in the extra
        // "file".
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPaperActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(paper1.getPath(), started.getStringExtra("file"));
    }

    @Test
    public void anotherPaperDownloadsAndOnlyItsCompletionRedrawsTheList() throws Exception {
        // The download icon of the second paper, which has no file yet, enqueues a request.
        row(papers, 1).findViewById(R.id.img_download).performClick();
        long id;
        // An unfiltered query's first row is the request just enqueued, the only one so far.
        try (Cursor cursor = downloadManager.query(new DownloadManager.Query())) {
            cursor.moveToFirst();
            id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        }
        DownloadManager.Request request = shadowOf(downloadManager).getRequest(id);
        // The request must use the paper's pdf link on the test server and save to paper 2's path.
        assertEquals(Uri.parse("http://localhost:" + server.port() + "/papers/sample.pdf"), shadowOf(request).getUri());
        assertEquals(Uri.fromFile(paper2), shadowOf(request).getDestination());
        // The file and the successful status are set before any broadcast, the state a finished
        // download would leave.
        paper2.createNewFile();
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // A completion for a different id must be ignored: the latest toast is still the one from
        // the start of the download, and the button stays visible.
        complete(id + 1);
        assertEquals("Downloading PDF", ShadowToast.getTextOfLatestToast());
        assertEquals(asList(GONE, VISIBLE), downloadButtons());
        // The matching id gives the completion toast and a redraw that now finds the file.
        complete(id);
        assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());
        assertEquals(asList(GONE, GONE), downloadButtons());
    }

    @Test
    public void offlineATapOffersTryAgainWhichDownloadsOnceOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivityManager.getActiveNetworkInfo();
        ShadowConnectivityManager connectivity = shadowOf(connectivityManager);
        // A null active network makes Utils.isNetworkAvailable report offline.
        connectivity.setActiveNetworkInfo(null);
        row(papers, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("No Internet Connection", message.getText().toString());
        // Nothing is enqueued while offline.
        assertEquals(0, shadowOf(downloadManager).getRequestCount());
        connectivity.setActiveNetworkInfo(online);
        // The snackbar's action retries the download now that the network is back.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(1, shadowOf(downloadManager).getRequestCount());
    }

    @Test
    public void everyThirdTapShowsTheAdAndEveryTapIsActedOn() {
        // The stored counter goes 1, 2, then wraps to 0 on the third tap, the tap that shows the
        // ad.
        for (int counter : new int[] {1, 2, 0}) {
            row(papers, 0).performClick();
            assertEquals(counter, activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE)
                    .getInt(QuestionPaperFragmentNew.class.getSimpleName(), -1));
            // The ad class under stubs logs under InterstitialAd each time it is shown, and the
            // logs build up across the loop, so exactly one entry exists after the third tap.
            assertEquals(counter == 0 ? 1 : 0, ShadowLog.getLogsForTag("InterstitialAd").size());
            // Every tap must still start an activity, whether or not the ad showed.
            assertNotNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    /**
     * The visibility of each row's download icon, GONE or VISIBLE.
     */
    private List<Integer> downloadButtons() {
        return asList(row(papers, 0).findViewById(R.id.img_download).getVisibility(),
                row(papers, 1).findViewById(R.id.img_download).getVisibility());
    }

    private void complete(long id) {
        // Sends the broadcast DownloadManager sends on completion, then idles so the receivers
        // run.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
