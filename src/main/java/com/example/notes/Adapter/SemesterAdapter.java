/*
 * Shows semester names in row_semester cards. A tapped card passes its id and name to the host,
 * which must implement IRecyclerItemClick, in a Bundle under the keys "semesterId" and "title".
 * filterList replaces the backing list and redraws all rows, so search results are shown by
 * passing in a new list.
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

import com.example.notes.Model.Semester;
import com.example.notes.R;
import com.example.notes.Util.IRecyclerItemClick;

import java.util.ArrayList;

public class SemesterAdapter extends RecyclerView.Adapter<SemesterAdapter.CustomViewHolder> {
    ArrayList<Semester> semesterList;
    Context context;
    private IRecyclerItemClick mListener;

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView tvSemester, tvLetter;
        View mView;
        LinearLayout llMain;
        CardView cvSemester;

        public CustomViewHolder(View view) {
            super(view);
            mView = view;
            tvSemester = view.findViewById(R.id.tv_semester);
            tvLetter = view.findViewById(R.id.tv_letter);
            llMain = view.findViewById(R.id.ll_main);
            cvSemester = view.findViewById(R.id.cv_semester);


        }
    }

    public SemesterAdapter(ArrayList<Semester> semesterList, Context context) {
        this.semesterList = semesterList;
        this.context = context;
        // The cast throws ClassCastException when the context is not an IRecyclerItemClick host,
        // so the adapter must be built from a context that implements it.
        mListener = (IRecyclerItemClick) context;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_semester, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        final Semester semester = semesterList.get(position);
        holder.tvSemester.setText(semester.getName());

        // The listener is set on every bind because holders are reused. The captured semester
        // keeps each click tied to the data the row shows now.
        holder.cvSemester.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("semesterId", semester.getId());
                bundle.putString("title", semester.getName());
                mListener.onItemClick(bundle);
            }
        });
    }

    public void filterList(ArrayList<Semester> filteredList) {
        // The adapter keeps the caller's list by reference. Later changes the caller makes to that
        // list appear only after another notify call.
        semesterList = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return semesterList.size();
    }


}
