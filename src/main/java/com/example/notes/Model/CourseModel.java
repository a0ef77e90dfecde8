package com.example.notes.Model;

/**
 * The answer of getCourses.
 */
public class CourseModel extends DataModel<Datum> {
}
