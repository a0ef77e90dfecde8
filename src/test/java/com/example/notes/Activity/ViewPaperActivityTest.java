/*
 * Starts ViewPaperActivity with a path that does not exist and checks that it shows an error toast
 * and finishes.
 */
package com.example.notes.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * PdfRenderer can't open a file under Robolectric, so only the error path runs here.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewPaperActivityTest {

    @Test
    public void aPaperThatCannotBeOpenedIsToldAndTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPaperActivity.class)
                .putExtra("file", "/no/such/paper.pdf");
        // create alone runs onCreate, where the file is opened and the error is handled.
        ViewPaperActivity activity = Robolectric.buildActivity(ViewPaperActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.cannot_open), ShadowToast.getTextOfLatestToast());
    }
}
