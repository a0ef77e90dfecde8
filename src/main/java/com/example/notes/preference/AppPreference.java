/*
 * Static helpers that save, read and remove String values through the shared AppPersistence
 * instance.
 */
package com.example.notes.preference;

import android.content.Context;

public class AppPreference {

    public static void setPreference(Context context, Enum key, String value) {
        AppPersistence.start(context).save(key, value);
    }

    public static String getPreference(Context context, Enum key) {
        // Throws ClassCastException if the key holds a non-String value, for example one saved as
        // an Integer.
        return (String) AppPersistence.start(context).get(key);
    }

    public static void removePreference(Context context, Enum key) {
        AppPersistence.start(context).remove(key);
    }
}
