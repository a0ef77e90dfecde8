/*
 * Holds a subject's id, name and description, filled from the API's JSON; the subject list shows
 * the name and the description in each row.
 */
package com.example.notes.Model;

/**
 * A subject of a semester.
 */
public class Subject {
    private int id;
    private String name;
    private String description;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
