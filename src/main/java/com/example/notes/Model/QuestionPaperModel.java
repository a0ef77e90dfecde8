package com.example.notes.Model;

/**
 * The answer of getPapers.
 */
public class QuestionPaperModel extends DataModel<QuestionPaper> {
}
