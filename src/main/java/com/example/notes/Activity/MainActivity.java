/*
 * Drills down through courses, semesters and subjects in one RecyclerView, swapping its adapter
 * each time an answer arrives, and opens a subject's papers in a fragment. onCreate loads the
 * courses. Every adapter gets this activity as its click listener, so a row tap comes back through
 * onItemClick, and the bundle key there picks the next request. show is the shared path: it
 * enqueues a Retrofit call and, when the answer arrives on the main thread, either sets the
 * adapter built from the body or shows a no-network toast.
 */
package com.example.notes.Activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.notes.Adapter.CourseAdapter;
import com.example.notes.Adapter.SemesterAdapter;
import com.example.notes.Adapter.SubjectAdapter;
import com.example.notes.Fragment.QuestionPaperFragmentNew;
import com.example.notes.R;
import com.example.notes.Retrofit.RetroClient;
import com.example.notes.Util.IRecyclerItemClick;

import java.util.function.Function;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The start: lists the courses, then a tapped course's semesters, then a tapped semester's subjects, and shows a
 * tapped subject's papers in QuestionPaperFragmentNew.
 */
public class MainActivity extends AppCompatActivity implements IRecyclerItemClick {
    private RecyclerView rvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rvList = findViewById(R.id.rv_list);
        // The layout manager must be set before any adapter arrives, or the RecyclerView lays out
        // no rows.
        rvList.setLayoutManager(new LinearLayoutManager(this));
        show(RetroClient.getApiService().getCourse(), model -> new CourseAdapter(model.getData(), this));
    }

    @Override
    public void onItemClick(Bundle bundle) {
        // Keys are tested in this order, so a bundle carrying several id keys takes the first
        // match, and a bundle with none of them does nothing.
        if (bundle.containsKey("courseId")) {
            show(RetroClient.getApiService().getSemester(bundle.getInt("courseId")),
                    model -> new SemesterAdapter(model.getData(), this));
        } else if (bundle.containsKey("semesterId")) {
            // Only the semester step changes the activity title, using the title the row put in
            // the bundle; the course step leaves it unchanged.
            setTitle(bundle.getString("title"));
            show(RetroClient.getApiService().getSubject(bundle.getInt("semesterId")),
                    model -> new SubjectAdapter(model.getData(), this));
        } else if (bundle.containsKey("questionPaperId")) {
            QuestionPaperFragmentNew fragment = new QuestionPaperFragmentNew();
            fragment.setArguments(bundle);
            // addToBackStack lets Back remove the fragment and return to the subject list still
            // held by rvList.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                    .addToBackStack(null).commit();
        }
    }

    /**
     * Shows the adapter made from the call's answer; a failed call leaves the list shown before.
     */
    private <T> void show(Call<T> call, Function<T, RecyclerView.Adapter<?>> adapterOf) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // An HTTP error code or a null body goes to onFailure with a null Throwable, which
                // that method never reads.
                if (response.isSuccessful() && response.body() != null) {
                    rvList.setAdapter(adapterOf.apply(response.body()));
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Toast.makeText(MainActivity.this, R.string.nonetwork, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
