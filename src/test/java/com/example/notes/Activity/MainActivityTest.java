/*
 * Runs MainActivity under Robolectric against the test server that ApiTest starts, so the expected
 * names come from that server's data. Replies arrive asynchronously, so each step taps a row and
 * then waits on the main looper until the list's adapter changes type. Other tests feed adapters
 * directly through filterList, call the syllabus and help endpoints synchronously, and stop the
 * server partway through to check the failure path.
 */
package com.example.notes.Activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.example.notes.Adapter.CourseAdapter;
import com.example.notes.Adapter.SemesterAdapter;
import com.example.notes.Adapter.SubjectAdapter;
import com.example.notes.ApiTest;
import com.example.notes.Model.Datum;
import com.example.notes.Model.QuestionPaper;
import com.example.notes.Model.Semester;
import com.example.notes.Model.Subject;
import com.example.notes.R;
import com.example.notes.Retrofit.ApiService;
import com.example.notes.Retrofit.RetroClient;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ApiTest {
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void launch() {
        // setup runs create through resume, so onCreate has already enqueued the course request.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_list);
    }

    @Test
    public void walksFromACourseToTheSubjectsPapers() throws Exception {
        waitFor(() -> list.getAdapter() instanceof CourseAdapter);
        assertEquals(asList("BCA", "MCA"), texts(list, R.id.tv_title));
        // The letter view shows the first letter of the title, so the second row, MCA, shows M.
        assertEquals("M", texts(list, R.id.tv_letter).get(1));
        row(list, 0).performClick();
        waitFor(() -> list.getAdapter() instanceof SemesterAdapter);
        assertEquals(asList("Semester 1", "Semester 2"), texts(list, R.id.tv_semester));
        row(list, 0).performClick();
        waitFor(() -> list.getAdapter() instanceof SubjectAdapter);
        // The semester's name reached the title through the bundle's title key.
        assertEquals("Semester 1", activity.getTitle().toString());
        assertEquals(asList("Mathematics", "Programming in C"), texts(list, R.id.tv_subject));
        assertEquals(asList("Algebra and calculus", "Basics of C"), texts(list, R.id.tv_total_paper));
        // Taps the second subject, Programming in C, which opens QuestionPaperFragmentNew.
        row(list, 1).performClick();
        // Idling runs the pending fragment transaction, so rv_question_paper exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView papers = activity.findViewById(R.id.rv_question_paper);
        // The fragment loads its papers itself, so the wait is for a non-empty adapter rather than
        // a new adapter type.
        waitFor(() -> papers.getAdapter().getItemCount() > 0);
        assertEquals(asList("Programming in C 2020"), texts(papers, R.id.tv_paper));
    }

    @Test
    public void filterListShowsTheGivenList() {
        // Each adapter starts empty and filterList replaces its rows with the parsed list, with no
        // server answer involved.
        list.setAdapter(new CourseAdapter(new ArrayList<>(), activity));
        ((CourseAdapter) list.getAdapter()).filterList(parse("[{'id':2,'name':'MCA'}]", Datum[].class));
        assertEquals(asList("MCA"), texts(list, R.id.tv_title));
        list.setAdapter(new SemesterAdapter(new ArrayList<>(), activity));
        ((SemesterAdapter) list.getAdapter()).filterList(parse("[{'id':3,'name':'Semester 1'}]", Semester[].class));
        assertEquals(asList("Semester 1"), texts(list, R.id.tv_semester));
        list.setAdapter(new SubjectAdapter(new ArrayList<>(), activity));
        ((SubjectAdapter) list.getAdapter()).filterList(parse("[{'id':1,'name':'Maths'},{'id':2,'name':'C'}]", Subject[].class));
        assertEquals(asList("Maths", "C"), texts(list, R.id.tv_subject));
    }

    @Test
    public void syllabusAndHelpRequestReachTheServer() throws Exception {
        ApiService api = RetroClient.getApiService();
        // execute runs the call on the test thread, so no looper idling is needed.
        List<QuestionPaper> syllabus = api.getSyallabus(2).execute().body().getData();
        assertEquals(1, syllabus.size());
        assertEquals("Programming in C syllabus", syllabus.get(0).getName());
        assertEquals(Integer.valueOf(2), syllabus.get(0).getSubjectId());
        JsonElement answer = api.getData("a@b.in", "Exam", "Asha", "The 2018 paper, please").execute().body();
        assertEquals(1, answer.getAsJsonObject().get("id").getAsInt());
        // The server records each posted form, so all four fields must arrive under exactly these
        // names.
        assertEquals(Map.of("email", "a@b.in", "subject", "Exam", "name", "Asha", "description", "The 2018 paper, please"),
                server.helpRequests().get(0));
    }

    @Test
    public void aFailedAnswerKeepsTheListAndTheScreenUsable() throws Exception {
        waitFor(() -> list.getAdapter() instanceof CourseAdapter);
        // The server restarts on the same port, so the address RetroClient reads from api.url
        // stays valid.
        int port = server.port();
        server.stop();
        row(list, 0).performClick();
        // A refused connection reaches onFailure, whose toast text is the nonetwork string.
        waitFor(() -> "No Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        // The course list must still be shown after the failure.
        assertTrue(list.getAdapter() instanceof CourseAdapter);
        startServer(port);
        row(list, 0).performClick();
        waitFor(() -> list.getAdapter() instanceof SemesterAdapter);
    }

    /**
     * Gson fills an array, which is copied into the mutable ArrayList that the adapters take.
     */
    private static <T> ArrayList<T> parse(String json, Class<T[]> type) {
        return new ArrayList<>(asList(new Gson().fromJson(json, type)));
    }
}
