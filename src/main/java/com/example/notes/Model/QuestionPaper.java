package com.example.notes.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A question paper of a subject; pdf is the URL of its file.
 */
public class QuestionPaper {
    private Integer id;
    @SerializedName("subject_id")
    private Integer subjectId;
    private String name;
    private String pdf;
    @SerializedName("created_at")
    private String createdAt;

    public Integer getId() {
        return id;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public String getName() {
        return name;
    }

    public String getPdf() {
        return pdf;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
