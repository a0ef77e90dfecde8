/*
 * Stores simple values in one private SharedPreferences file, named by a string resource, through
 * a single lazily created instance that every caller shares. Each enum key is stored under its
 * toString() text, so `keys.USER_ID` becomes "USER_ID".
 */
package com.example.notes.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.notes.R;

import java.util.Map;

public class AppPersistence {

    /**
     * Set on the first start call using that call's Context, then returned unchanged by later
     * calls.
     */
    private static AppPersistence mAppPersistence;
    private SharedPreferences sharedPreferences;

    public static AppPersistence start(Context context) {
        if (mAppPersistence == null) {
            mAppPersistence = new AppPersistence(context);
        }
        return mAppPersistence;
    }

    private AppPersistence(final Context context) {
        sharedPreferences = context.getSharedPreferences(context.getString(R.string.prefrence_file_name), Context.MODE_PRIVATE);

    }

    /**
     * Reads the full map from getAll() and returns the raw stored object, or null when the key was
     * never saved.
     */
    public Object get(Enum key) {
        Map<String, ?> preferences = sharedPreferences.getAll();
        return preferences.get(key.toString());
    }

    public void save(Enum key, Object value) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only these five types are written; any other value, including null, leaves the key as it
        // was.
        if (value instanceof Integer) {
            editor.putInt(key.toString(), (int) value);
        } else if (value instanceof String) {
            editor.putString(key.toString(), String.valueOf(value));
        } else if (value instanceof Float) {
            editor.putFloat(key.toString(), (float) value);
        } else if (value instanceof Long) {
            editor.putLong(key.toString(), (long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key.toString(), (boolean) value);
        }
        // apply() updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    public void remove(Enum key) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key.toString());
        editor.apply();
    }

    public void removeAll() {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    public enum keys {
        USER_ID,
        APP_COUNT,
        EXIT_COUNT,
        STATUS,
    }
}
