/*
 * Tests the two preference helpers: AppPreference stores, reads and removes one string value by
 * key, and Utils.Logout clears the values saved through AppPersistence. A removed or cleared key
 * must read back as null.
 */
package com.example.notes.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.example.notes.Util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferenceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storesReadsAndRemovesAValue() {
        AppPreference.setPreference(context, AppPersistence.keys.USER_ID, "42");
        assertEquals("42", AppPreference.getPreference(context, AppPersistence.keys.USER_ID));
        AppPreference.removePreference(context, AppPersistence.keys.USER_ID);
        assertNull(AppPreference.getPreference(context, AppPersistence.keys.USER_ID));
    }

    @Test
    public void logoutClearsEveryStoredValue() {
        // An int and a boolean are stored so the check covers more than one value type.
        AppPersistence.start(context).save(AppPersistence.keys.APP_COUNT, 3);
        AppPersistence.start(context).save(AppPersistence.keys.STATUS, true);
        // Logout goes through AppPersistence.start, the same store these saves used.
        Utils.Logout(context);
        assertNull(AppPersistence.start(context).get(AppPersistence.keys.APP_COUNT));
        assertNull(AppPersistence.start(context).get(AppPersistence.keys.STATUS));
    }
}
