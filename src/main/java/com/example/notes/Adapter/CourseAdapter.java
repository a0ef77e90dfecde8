/*
 * Binds course records to row_course cards for a RecyclerView, showing each name and its first
 * letter. Tapping a card sends the host context, which must implement IRecyclerItemClick, a Bundle
 * holding the course id under "courseId". filterList swaps the backing list for a new one and
 * redraws all rows.
 */
package com.example.notes.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.notes.Model.Datum;
import com.example.notes.R;
import com.example.notes.Util.IRecyclerItemClick;

import java.util.ArrayList;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CustomViewHolder> {
    ArrayList<Datum> courseList;
    Context context;
    IRecyclerItemClick mItemClick;

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView courseName, tvId, tvLetter;
        View mView;
        ImageView imgCourse;
        LinearLayout llMain;
        CardView cvCourse;

        public CustomViewHolder(View view) {
            super(view);
            mView = view;
            courseName = view.findViewById(R.id.tv_title);
            llMain = view.findViewById(R.id.ll_main);
            tvLetter = view.findViewById(R.id.tv_letter);
            cvCourse = view.findViewById(R.id.cv_course);


        }
    }

    public CourseAdapter(ArrayList<Datum> courseList, Context context) {
        this.courseList = courseList;
        this.context = context;
        // Throws ClassCastException at construction if the context does not implement
        // IRecyclerItemClick.
        mItemClick = ((IRecyclerItemClick) context);
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_course, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        final Datum datum = courseList.get(position);
        holder.courseName.setText(datum.getName());
        // The avatar letter is the first character of the name, so a course with an empty name
        // throws StringIndexOutOfBoundsException here.
        holder.tvLetter.setText(datum.getName().charAt(0) + "");
        // The listener is set again on every bind because holders are recycled. It captures this
        // row's datum, so a click reports the course currently shown.
        holder.cvCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("courseId", datum.getId());
                mItemClick.onItemClick(bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    public void filterList(ArrayList<Datum> filteredList) {
        courseList = filteredList;
        // notifyDataSetChanged rebinds every row, because no per-item difference is computed
        // between the old and new lists.
        notifyDataSetChanged();
    }


}
