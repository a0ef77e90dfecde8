/*
 * Holds a course's id and name, filled by Gson from the API's JSON.
 */
package com.example.notes.Model;

/**
 * A course.
 */
public class Datum {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
