/*
 * Declares the Retrofit endpoints of the notes server. All but getCourses are form-encoded POSTs
 * that take one parent id, walking from courses to semesters, subjects, and then syllabus or
 * papers. createHelpRequest sends four text fields and returns the raw JSON reply.
 */
package com.example.notes.Retrofit;

import com.example.notes.Model.CourseModel;
import com.example.notes.Model.QuestionPaperModel;
import com.example.notes.Model.SemesterModel;
import com.example.notes.Model.SubjectModel;
import com.example.notes.Model.SyllabusModel;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {
    @GET("getCourses")
    Call<CourseModel> getCourse();
    @FormUrlEncoded
    @POST("getSemesters")
    Call<SemesterModel>getSemester(@Field("course_id") int id);
    @FormUrlEncoded
    @POST("getSubjects")
    Call<SubjectModel>getSubject(@Field("semester_id") int id);
    @FormUrlEncoded
    @POST("getSyllabus")
    Call<SyllabusModel>getSyallabus(@Field("subject_id") int id);
    /**
     * Although the method is named for question papers, its id goes out as subject_id.
     */
    @FormUrlEncoded
    @POST("getPapers")
    Call<QuestionPaperModel>getQuestionPaper(@Field("subject_id") int id);
    @FormUrlEncoded
    @POST("createHelpRequest")
    Call<JsonElement>getData(@Field("email") String email,@Field("subject") String subject,@Field("name")
                             String name,@Field("description") String description);

}
