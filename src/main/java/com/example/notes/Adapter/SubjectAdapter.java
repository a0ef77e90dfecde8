/*
 * Renders subjects in row_subject cards, each showing the name, its first letter and the
 * description text. A tapped card is routed to the host context's IRecyclerItemClick callback. The
 * Bundle it sends carries the subject's id under the key "questionPaperId". filterList swaps in a
 * new list and redraws every row.
 */
package com.example.notes.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.notes.Model.Subject;
import com.example.notes.R;
import com.example.notes.Util.IRecyclerItemClick;

import java.util.ArrayList;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.CustomViewHolder> {
    ArrayList<Subject> subjectList;
    Context context;
    private IRecyclerItemClick mListener;

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubject, tvTotalPapers, tvLetter;
        View mView;
        LinearLayout llMain;
        CardView cvSubject;

        public CustomViewHolder(View view) {
            super(view);
            mView = view;
            tvSubject = view.findViewById(R.id.tv_subject);
            tvTotalPapers = view.findViewById(R.id.tv_total_paper);
            tvLetter = view.findViewById(R.id.tv_letter);
            llMain = view.findViewById(R.id.ll_main);
            cvSubject = view.findViewById(R.id.cv_subject);


        }
    }

    public SubjectAdapter(ArrayList<Subject> subjectList, Context context) {
        this.subjectList = subjectList;
        this.context = context;
        // Throws ClassCastException when the context does not implement IRecyclerItemClick.
        mListener = (IRecyclerItemClick) context;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_subject, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        final Subject subject = subjectList.get(position);
        holder.tvSubject.setText(subject.getName());
        // tvTotalPapers shows whatever getDescription returns, so any paper count shown there has
        // to come from the description text itself.
        holder.tvTotalPapers.setText(subject.getDescription());
        // The first character of the name becomes the letter badge, so an empty name throws
        // StringIndexOutOfBoundsException here.
        holder.tvLetter.setText(subject.getName().charAt(0) + "");
        holder.cvSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The subject's id is sent under "questionPaperId", so the receiving screen must
                // read that key to get it.
                bundle.putInt("questionPaperId", subject.getId());
                mListener.onItemClick(bundle);
            }
        });
    }

    public void filterList(ArrayList<Subject> filteredList) {
        subjectList = filteredList;
        // The whole list is redrawn, because the new list may differ from the old one at any
        // position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return subjectList.size();
    }


}
