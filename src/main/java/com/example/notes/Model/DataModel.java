package com.example.notes.Model;

import java.util.ArrayList;

/**
 * An API answer of the form {"data": [...]}; each call's model names the type of its entries.
 */
public class DataModel<T> {
    private ArrayList<T> data;

    public ArrayList<T> getData() {
        return data;
    }
}
