/*
 * Lists the question papers for one subject and opens or downloads a paper's PDF when its row is
 * tapped. The subject id comes from the fragment arguments and is sent through Retrofit, and the
 * reply refills the list the adapter is bound to. A tap only records the row and goes through the
 * base class ad check, and the row's action runs from onAdClosed. That action looks for the PDF
 * under the app's external files Downloads folder and opens the viewer if it is there, otherwise
 * it queues a system DownloadManager request. One progress dialog is shared by list loading and
 * downloads, and a receiver matched to the last download id closes it.
 */
package com.example.notes.Fragment;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.notes.Activity.ViewPaperActivity;
import com.example.notes.Adapter.QuestionPaperAdapter;
import com.example.notes.Model.QuestionPaper;
import com.example.notes.Model.QuestionPaperModel;
import com.example.notes.R;
import com.example.notes.Retrofit.RetroClient;
import com.example.notes.Util.DownloadUtils;
import com.example.notes.Util.IRecyclerItemClick;
import com.example.notes.Util.OnClick;
import com.example.notes.Util.Utils;
import com.google.android.material.snackbar.Snackbar;

import ir.siaray.downloadmanagerplus.classes.Downloader;
import ir.siaray.downloadmanagerplus.enums.DownloadReason;
import ir.siaray.downloadmanagerplus.interfaces.DownloadListener;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionPaperFragmentNew extends BaseFragment implements  IRecyclerItemClick{
    /**
     * Sent as the subject_id form field of getPapers; stays 0 when there are no arguments or the
     * key is absent.
     */
    private int id;
    /**
     * Kept so onDestroy can cancel a list request still in flight.
     */
    private Call<QuestionPaperModel>call;
    private RecyclerView rvQuestionPaper;
    /**
     * The adapter is given this same list object, so it is changed in place and never replaced.
     */
    private ArrayList<QuestionPaper> questionPaperList=new ArrayList<>();
    private QuestionPaperAdapter questionPaperAdapter;
    private DownloadListener downloadListener;
    private ProgressDialog progressDialog;
    private  String storeDir;
    /**
     * Overwritten on every enqueue, so only the most recent request is tracked by the receiver.
     */
    private  long mDownloadId;
    /**
     * Holds the tapped row between the click and onAdClosed, which reads it to pick the paper.
     */
    private int mClickedPostion;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_paper,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy; both calls go through getActivity(), so
        // they pair up on the same activity.
        getActivity().registerReceiver(onDownloadComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Not cancelable by the user, so it closes only through the response, failure or download
        // callbacks.
        progressDialog=new ProgressDialog(getContext(), R.style.Refresh);
        progressDialog.setMessage("Downloading..Please Wait");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        Bundle bundle=getArguments();
        if (bundle != null) {
            id=bundle.getInt("questionPaperId",0);
        }
        storeDir = Environment.getExternalStorageDirectory().toString();
        rvQuestionPaper=getView().findViewById(R.id.rv_question_paper);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        rvQuestionPaper.setLayoutManager(linearLayoutManager);
        // The view and download buttons do the same thing: whether a row opens or downloads is
        // decided later by whether the file exists.
        questionPaperAdapter=new QuestionPaperAdapter(questionPaperList,getContext(), new OnClick() {
            @Override
            public void onViewClick(int pos) {
                mClickedPostion=pos;
                checkAndShowInterstitalAds(QuestionPaperFragmentNew.class.getSimpleName());
            }

            @Override
            public void onDownloadClick(int pos) {
                mClickedPostion=pos;
                checkAndShowInterstitalAds(QuestionPaperFragmentNew.class.getSimpleName());
            }
        });
        rvQuestionPaper.setAdapter(questionPaperAdapter);

        // With no network no request is made and the list stays empty until refresh is called.
        if (Utils.isNetworkAvailable(getContext())) {
            setQuestionPaperData(true);
        }

    }

    /**
     * Public way for other code to reload the list, optionally without the dialog.
     */
    public void refresh(boolean isShowProgress) {
        setQuestionPaperData(isShowProgress);
    }

    private void onQuestionPaperClick(int pos){
        final QuestionPaper questionPaper = questionPaperList.get(pos);
        // Built from four fields of the paper, so the same paper always maps to the same local
        // file name, and the exists check below acts as a cache.
        String fileName = questionPaper.getSubjectId() + questionPaper.getId() + questionPaper.getName() + questionPaper.getCreatedAt();
        // Same path that downloadPDFUsingDownloadManager uses as the destination, so a finished
        // download is found here on the next tap.
        File file = new File(getActivity().getExternalFilesDir(null) + "/Downloads/" + fileName + ".pdf");
        String fileLocation = getActivity().getExternalFilesDir(null) + "/Downloads/" + fileName + ".pdf";
        // An existing file opens even offline; no network check is made on this branch.
        if (file.exists()) {
            showViewPaperActivity(fileLocation);
        } else {
            if (Utils.isNetworkAvailable(getContext())) {
                downloadPdf(questionPaper, fileName);


            } else {
                final Snackbar snackbar = Snackbar.make(getView(), "No Internet Connection", Snackbar.LENGTH_LONG);
                snackbar.setActionTextColor(getResources().getColor(R.color.white));
                // The retry checks the network again rather than assuming it came back.
                snackbar.setAction("Try Again", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Utils.isNetworkAvailable(getContext())) {
                            downloadPdf(questionPaper, fileName);
                        } else {
                            Toast.makeText(getContext(), R.string.nonetwork, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.black));
                snackbar.show();
            }

        }
    }

    /**
     * Writes to the same Downloads path as the DownloadManager route, through DownloadUtils; any
     * exception is printed and swallowed, so the caller gets no signal of failure.
     */
    private void downloadFile(String question_paper,String fileName) {

        /***first create the directory ***/
        DownloadUtils.createDir(String.valueOf( getActivity().getExternalFilesDir(null)), "Downloads");

        String savePath = getActivity().getExternalFilesDir(null) + "/Downloads/" + fileName + ".pdf";
        Log.v("manu","savePath"+savePath);
        try {
            /***then call download data which will download the datas ***/
            DownloadUtils downloadUtils = new DownloadUtils(getActivity()
                    );
            downloadUtils.downloadEventData(getActivity(), savePath, question_paper, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Passes the paper's PDF URL on; the file name has already been built by the caller.
     */
    private void downloadPdf(final QuestionPaper questionPaper, String fileName) {

        downloadPDFUsingDownloadManager(questionPaper.getPdf(), fileName);

    }
    private void downloadPDFUsingDownloadManager(String url, String fileName) {

        // Makes sure the Downloads folder exists before the request's destination points into it.
        DownloadUtils.createDir(String.valueOf( getActivity().getExternalFilesDir(null)), "Downloads");

        String savePath = getActivity().getExternalFilesDir(null) + "/Downloads/" + fileName + ".pdf";

        DownloadManager downloadManager;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(getContext().getString(R.string.app_name));
        request.setDescription(fileName+".pdf"+" "+"Completed");
        request.allowScanningByMediaScanner();
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        Log.i("path",savePath);
        request.setDestinationUri(Uri.fromFile(new File(savePath)));
        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id that the completion receiver compares against; the dialog shown
        // next stays up until that receiver cancels it.
        mDownloadId = downloadManager.enqueue(request);
        Toast.makeText(getActivity().getApplicationContext(), "Downloading PDF", Toast.LENGTH_LONG).show();
        progressDialog.show();
    }

    /**
     * Hands the viewer the absolute file path under the "file" extra.
     */
    private  void showViewPaperActivity(String file){
        Intent intent = new Intent(getContext(), ViewPaperActivity.class);
        intent.putExtra("file", file);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /**
     * Shows the dialog only when asked, then queues the request asynchronously; the try only
     * covers building and queuing the call, not the callbacks.
     */
    private void setQuestionPaperData(boolean isShowProgress) {
        try {
            if (isShowProgress)
                progressDialog.show();
            call = RetroClient.getApiService().getQuestionPaper(id);
            call.enqueue(new Callback<QuestionPaperModel>() {
                @Override
                public void onResponse(Call<QuestionPaperModel> call, Response<QuestionPaperModel> response) {
                    // Cancelled on every response, successful or not, so the dialog never stays
                    // up.
                    progressDialog.cancel();
                    if (response.isSuccessful()){
                        // Clearing first makes a refresh replace the rows rather than append
                        // duplicates.
                        questionPaperList.clear();
                        questionPaperList.addAll(response.body().getData());
                        questionPaperAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<QuestionPaperModel> call, Throwable t) {
                    // On failure the previously loaded rows are left as they were.
                    progressDialog.cancel();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private BroadcastReceiver onDownloadComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //cheking if the downloadid is similar
            long downloadId=intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);

            // Completions of other downloads, including this app's earlier ones, are ignored. The
            // viewer is not opened here; the user taps the row again to view the file. The
            // broadcast also comes for a failed download, so its status decides the message.
            if (mDownloadId==downloadId){
                // Rows are rebound so they can reflect the file that now exists on disk.
                questionPaperAdapter.notifyDataSetChanged();
                progressDialog.cancel();
                Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query().setFilterById(downloadId));
                // True only when the query finds the row and its status column equals
                // STATUS_SUCCESSFUL; an empty cursor counts as failed.
                boolean completed = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                cursor.close();
                Toast.makeText(context,completed ? "Download Completed" : "Download Failed", Toast.LENGTH_SHORT).show();
            }

        }
    };
    /**
     * Builds the listener used by the DownloadFile task; on completion it opens the viewer with
     * the fileName value given here, and every other end state just closes the dialog.
     */
    private   void initDownloadListener(final String fileName){
        downloadListener =new DownloadListener() {
            private int lastPercent = 0;
            @Override
            public void onComplete(int id) {
                Toast.makeText(getActivity(),"Downloaded Successfully",Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
                showViewPaperActivity(fileName);
            }

            @Override
            public void onCancel(int id, int progress) {
            }

            @Override
            public void onPause(int id, DownloadReason reason, int progress, int max) {
                progressDialog.cancel();

            }

            @Override
            public void onFail(int id, DownloadReason reason, int progress, int max) {
                Log.v("manu","manu"+reason);
                progressDialog.cancel();

            }

            @Override
            public void onRunning(int percent, int id, int downloadSpeed, float progress) {
                progressDialog.show();
                if(percent>lastPercent){
                    lastPercent = percent;
                }
            }

            @Override
            public void onPending(int id, int progress, int max) {
            }
        };
    }
    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        onQuestionPaperClick(mClickedPostion);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        getActivity().unregisterReceiver(onDownloadComplete);
        // A list request still running is cancelled, and its dialog closed with the screen.
        if (call != null)
            call.cancel();
        progressDialog.dismiss();
    }

    /**
     * Takes the URL and the file name as its two string arguments, starts a Downloader with the
     * listener in the background, and closes the dialog afterwards.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        protected Void doInBackground(String... strings) {
            String question_paper = strings[0];
            String fileName=strings[1];
            File download=new File("Download");
            download.mkdir();
            initDownloadListener(fileName);
            Downloader downloader =Downloader.getInstance(getActivity())
                    .setListener(downloadListener)
                    .setUrl(question_paper)
                    .setToken(question_paper)
                    .setAllowedOverRoaming(true)
                    .setVisibleInDownloadsUi(true)
                    .setDescription("Downloading....")
                    .setKeptAllDownload(true)
                    .setScanningByMediaScanner(false)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                    .setDestinationDir("Download",fileName)
                    .setNotificationTitle(fileName);
            downloader.setAllowedOverMetered(true);
            downloader.start();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.cancel();
            Utils.Logout(getContext());

        }
    }
    /**
     * Required by IRecyclerItemClick; row clicks here arrive through the OnClick passed to the
     * adapter instead.
     */
    @Override
    public void onItemClick(Bundle bundle) {

    }
}
