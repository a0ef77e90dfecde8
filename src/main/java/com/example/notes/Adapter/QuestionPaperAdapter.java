/*
 * Lists question papers in row_question_paper cards and forwards taps to an OnClick listener
 * supplied by the caller. A tap on the card calls onViewClick and a tap on the download button
 * calls onDownloadClick, each with the row's position. On every bind the adapter looks for a PDF
 * named after the paper in the Downloads folder under the app's external files directory. It hides
 * the download button when that file exists.
 */
package com.example.notes.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.notes.Model.QuestionPaper;
import com.example.notes.R;
import com.example.notes.Util.OnClick;

import java.io.File;
import java.util.ArrayList;

public class QuestionPaperAdapter extends RecyclerView.Adapter<QuestionPaperAdapter.CustomViewHolder> {
    ArrayList<QuestionPaper> questionPaperList;
    Context context;
    private final OnClick listener;

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView tvqPaper, tvLetter;
        View mView;
        LinearLayout llMain;
        Button imgDownload;
        CardView cvQuestionPaper;

        public CustomViewHolder(View view) {
            super(view);
            mView = view;
            tvqPaper = view.findViewById(R.id.tv_paper);
            cvQuestionPaper = view.findViewById(R.id.cv_question_paper);
            llMain = view.findViewById(R.id.ll_main);
            imgDownload = view.findViewById(R.id.img_download);
        }
    }

    public QuestionPaperAdapter(ArrayList<QuestionPaper> questionPaperList, Context context, OnClick listener) {
        this.questionPaperList = questionPaperList;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_question_paper, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        final QuestionPaper question = questionPaperList.get(position);
        holder.tvqPaper.setText(question.getName());
        // The name is built with + from the subject id, id, name and creation time, then ".pdf" is
        // appended. The code that saves a download must produce the same name, or the button stays
        // visible after the file is downloaded.
        String pdfFilename = question.getSubjectId() + question.getId() + question.getName() + question.getCreatedAt() + ".pdf";
        File filedownloadPath = new File(context.getExternalFilesDir(null) + "/Downloads/" + pdfFilename);
        // Both branches set visibility explicitly, because a recycled holder may still carry the
        // visibility from the paper it showed before.
        if (filedownloadPath.exists()) {
            holder.imgDownload.setVisibility(View.GONE);
        } else {
            holder.imgDownload.setVisibility(View.VISIBLE);
        }
        holder.imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the position captured when this row was bound, not the
                // paper itself, so it must resolve that position against the same list order.
                listener.onDownloadClick(position);
            }
        });
        holder.cvQuestionPaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onViewClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return questionPaperList.size();
    }

}
