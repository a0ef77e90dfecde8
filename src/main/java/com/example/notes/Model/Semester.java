package com.example.notes.Model;

/**
 * A semester of a course.
 */
public class Semester {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
