package com.example.notes.Model;

/**
 * The answer of getSubjects.
 */
public class SubjectModel extends DataModel<Subject> {
}
