package com.example.notes.Model;

/**
 * The answer of getSemesters.
 */
public class SemesterModel extends DataModel<Semester> {
}
