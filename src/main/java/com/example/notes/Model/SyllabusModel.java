package com.example.notes.Model;

/**
 * The answer of getSyllabus. A syllabus entry is a document of the subject, as a paper is.
 */
public class SyllabusModel extends DataModel<QuestionPaper> {
}
